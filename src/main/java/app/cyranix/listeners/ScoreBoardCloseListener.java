/*
 * Close button handler for the score board: the bounce and click sound start before
 * ScoreBoardActivity.finishScreenOf closes the screen.
 */
package app.cyranix.listeners;

import android.view.View;

import app.common.RateUtils;
import app.common.SoundPlayer;
import com.galsarix.callbreakpluslite.ScoreBoardActivity;

public class ScoreBoardCloseListener implements View.OnClickListener {
    public final ScoreBoardActivity activity;

    public ScoreBoardCloseListener(ScoreBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RateUtils.bounce(v);
        SoundPlayer.getInstance(this.activity).playSound(SoundPlayer.buttonClickSoundId);
        ScoreBoardActivity.finishScreenOf(this.activity);
    }
}
