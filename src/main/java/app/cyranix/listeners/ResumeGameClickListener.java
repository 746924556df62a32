/*
 * Resumes a saved game. If the click is allowed, it plays the click sound, logs Resume Game Played
 * and starts the playing screen with the Resume extra set to true.
 */
package app.cyranix.listeners;

import android.content.Intent;
import android.view.View;

import com.galsarix.callbreakpluslite.HomeScreen;
import com.galsarix.callbreakpluslite.PlayingActivity;

import app.common.BaseActivity;
import app.common.SoundPlayer;
import app.tracking.core.events.AnalyticsClient;
import app.tracking.core.events.AnalyticsEvent;

public class ResumeGameClickListener implements View.OnClickListener {

    public final HomeScreen screen;

    public ResumeGameClickListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {

        // This button has no bounce, so a refused click shows nothing at all.
        if (!BaseActivity.isClickAllowed()) {
            return;
        }

        SoundPlayer.getInstance(screen).playSound(SoundPlayer.buttonClickSoundId);


        AnalyticsEvent resumeGamePlayed = new AnalyticsEvent("Resume Game Played");
        AnalyticsClient.getInstance().logEvent(resumeGamePlayed);
        Intent intent = new Intent(screen, PlayingActivity.class);
        intent.putExtra("Resume", true);
        screen.startActivity(intent);
        // 0, 0 switches screens with no animation in either direction.
        screen.overridePendingTransition(0, 0);
    }

}
