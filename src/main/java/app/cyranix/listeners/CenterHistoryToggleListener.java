/*
 * Reacts to the center card history switch. Each change plays a click sound and shows or hides the
 * history through the activity, and turning it on also logs an analytics event.
 */
package app.cyranix.listeners;

import android.widget.CompoundButton;

import app.common.SoundPlayer;
import com.galsarix.callbreakpluslite.PlayingActivity;
import app.tracking.core.events.AnalyticsClient;
import app.tracking.core.events.AnalyticsEvent;

public class CenterHistoryToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final PlayingActivity activity;

    public CenterHistoryToggleListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SoundPlayer.getInstance(this.activity).playSound(SoundPlayer.buttonClickSoundId);
        this.activity.setupHistoryVisibility(isChecked);
        // Only switching on is logged; switching off sends no event.
        if (isChecked) {
            AnalyticsClient.getInstance().logEvent(new AnalyticsEvent("Center Card History"));
        }
    }
}
