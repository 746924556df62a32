/*
 * Handles the remaining cards history switch. Each change plays a click sound and makes the
 * activity show or hide the remaining-cards view, and switching it on also logs an analytics
 * event.
 */
package app.cyranix.listeners;

import android.widget.CompoundButton;

import app.common.SoundPlayer;
import com.galsarix.callbreakpluslite.PlayingActivity;
import app.tracking.core.events.AnalyticsClient;
import app.tracking.core.events.AnalyticsEvent;

public class RemainingHistoryToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final PlayingActivity activity;

    public RemainingHistoryToggleListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SoundPlayer.getInstance(this.activity).playSound(SoundPlayer.buttonClickSoundId);
        this.activity.setupRemainingCardsVisibility(isChecked);
        // Only switching on is logged; switching off sends no event.
        if (isChecked) {
            AnalyticsClient.getInstance().logEvent(new AnalyticsEvent("Remaining Cards History"));
        }
    }
}
