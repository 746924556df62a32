package app.cyranix.listeners;

import android.widget.CompoundButton;

import com.galsarix.callbreakpluslite.HomeScreen;

import app.common.SoundPlayer;
import d.c.a.a.b_2;
import d.c.a.a.t;

public class AppInfoToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final HomeScreen screen;

    public AppInfoToggleListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SoundPlayer.getInstance(screen).playSound(SoundPlayer.buttonClickSoundId);
        // Only switching it on creates and passes a t. Both states are passed on to updateAppInfo.
        if (isChecked) {
            t event = new t("Game Info Shown");
            b_2.i().a(event);
        }
        HomeScreen.updateAppInfo(screen, isChecked);
    }
}
