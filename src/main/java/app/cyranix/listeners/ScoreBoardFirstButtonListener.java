/*
 * Click handler for one score board button: it gives bounce and sound feedback, then hands off to
 * ScoreBoardActivity.closePlayingOf.
 */
package app.cyranix.listeners;

import android.view.View;
import android.widget.Button;

import app.common.RateUtils;
import app.common.SoundPlayer;
import com.galsarix.callbreakpluslite.ScoreBoardActivity;

public class ScoreBoardFirstButtonListener implements View.OnClickListener {
    public final ScoreBoardActivity activity;
    public final Button button;

    public ScoreBoardFirstButtonListener(ScoreBoardActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        RateUtils.bounce(v);
        SoundPlayer.getInstance(this.activity).playSound(SoundPlayer.buttonClickSoundId);
        // The button is made unclickable before the call, so a second tap cannot run
        // closePlayingOf again; nothing here makes it clickable again.
        button.setClickable(false);
        ScoreBoardActivity.closePlayingOf(this.activity);
    }
}
