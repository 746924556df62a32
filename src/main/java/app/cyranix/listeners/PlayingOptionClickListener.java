/*
 * Click handler for the in-game options button: it bounces the view, plays the click sound, and
 * then makes the activity's menu visible.
 */
package app.cyranix.listeners;

import android.view.View;

import app.common.RateUtils;
import app.common.SoundPlayer;
import com.galsarix.callbreakpluslite.PlayingActivity;

public class PlayingOptionClickListener implements View.OnClickListener {
    public final PlayingActivity activity;

    public PlayingOptionClickListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RateUtils.bounce(v);
        SoundPlayer.getInstance(this.activity).playSound(SoundPlayer.buttonClickSoundId);
        this.activity.setMenuVisibleState(true);
    }
}
