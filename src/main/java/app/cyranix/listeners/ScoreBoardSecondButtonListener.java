/*
 * Click handler for another score board button: it bounces the view, disables the button and plays
 * the click sound, then ends the screen through ScoreBoardActivity.finishWithResult.
 */
package app.cyranix.listeners;

import android.view.View;
import android.widget.Button;

import app.common.RateUtils;
import app.common.SoundPlayer;
import com.galsarix.callbreakpluslite.ScoreBoardActivity;

public class ScoreBoardSecondButtonListener implements View.OnClickListener {
    public final ScoreBoardActivity activity;
    public final Button button;

    public ScoreBoardSecondButtonListener(ScoreBoardActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        RateUtils.bounce(v);
        // Disabling the button first keeps a repeated tap from calling finishWithResult twice.
        button.setClickable(false);
        SoundPlayer.getInstance(this.activity).playSound(SoundPlayer.buttonClickSoundId);
        ScoreBoardActivity.finishWithResult(this.activity);
    }
}
