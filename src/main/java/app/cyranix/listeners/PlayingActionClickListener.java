package app.cyranix.listeners;

import android.view.View;

import app.common.RateUtils;
import app.common.SoundPlayer;
import com.galsarix.callbreakpluslite.PlayingActivity;

/**
 * Opens the score board at once (the in-game score board button), after the click feedback.
 */
public class PlayingActionClickListener implements View.OnClickListener {
    public final PlayingActivity activity;

    public PlayingActionClickListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RateUtils.bounce(v);
        SoundPlayer.getInstance(this.activity).playSound(SoundPlayer.buttonClickSoundId);
        // Called last so the bounce and sound start before the score board opens.
        this.activity.openScoreBoard();
    }
}
