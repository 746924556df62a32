/*
 * Radio-group listener that maps the checked speed button to a delay multiplier, names it on a
 * label, saves it as the "GameSpeed" preference and sets the static PlayingActivity.gameSpeed.
 */
package app.cyranix.listeners;

import android.widget.RadioGroup;
import android.widget.TextView;

import app.common.Prefs;
import app.common.SoundPlayer;

import com.galsarix.callbreakpluslite.PlayingActivity;
import com.galsarix.callbreakpluslite.R;

public class GameSpeedListener implements RadioGroup.OnCheckedChangeListener
{
    public final PlayingActivity activity;
    public final TextView label;

    public GameSpeedListener(PlayingActivity activity, TextView playingGameSpeedLabel)
    {
        this.activity = activity;
        this.label = playingGameSpeedLabel;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        SoundPlayer.getInstance(activity).playSound(SoundPlayer.buttonClickSoundId);
        // A larger value means a slower game, since delays are multiplied by it: 1.2 turns a 1500
        // ms wait into 1800 ms, and 0.6 turns it into 900 ms.
        float speed = 1;
        switch (checkedId)
        {
            case R.id.rbSpeedSlow:
                speed = 1.2f;
                label.setText("GAME SPEED(SLOW)");
                break;
            case R.id.rbSpeedMedium:
                speed = 1.0f;
                label.setText("GAME SPEED(MEDIUM)");
                break;
            case R.id.rbSpeedFast:
                speed = 0.6f;
                label.setText("GAME SPEED(FAST)");
                break;
            default:
                // An unknown id returns before anything is saved, so the old speed stays in place.
                return;
        }
        Prefs.putFloatPref("GameSpeed", speed);
        PlayingActivity.gameSpeed = speed;
    }
}
