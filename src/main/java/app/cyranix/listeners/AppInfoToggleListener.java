/*
 * Reacts to the app-info switch on the home screen. Every change plays the button click sound, and
 * turning the switch on also logs an analytics event. The new state is then handed, together with
 * the screen, to the home screen's static updateAppInfo.
 */
package app.cyranix.listeners;

import android.widget.CompoundButton;

import com.galsarix.callbreakpluslite.HomeScreen;

import app.common.SoundPlayer;
import app.tracking.core.events.AnalyticsClient;
import app.tracking.core.events.AnalyticsEvent;

public class AppInfoToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final HomeScreen screen;

    public AppInfoToggleListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SoundPlayer.getInstance(screen).playSound(SoundPlayer.buttonClickSoundId);
        // Only switching it on logs an analytics event. Both states are passed on to
        // updateAppInfo.
        if (isChecked) {
            AnalyticsEvent event = new AnalyticsEvent("Game Info Shown");
            AnalyticsClient.getInstance().logEvent(event);
        }
        // This runs after the logging. Both on and off reach this call.
        HomeScreen.updateAppInfo(screen, isChecked);
    }
}
