/*
 * Click handler that bounces the tapped view, plays the click sound, then asks the activity to
 * leave the playing screen through leavePlaying.
 */
package app.cyranix.listeners;

import android.view.View;

import app.common.RateUtils;
import app.common.SoundPlayer;

import com.galsarix.callbreakpluslite.PlayingActivity;

public class PlayClickListener implements View.OnClickListener
{
    public final PlayingActivity activity;

    public PlayClickListener(PlayingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        RateUtils.bounce(v);
        SoundPlayer.getInstance(activity).playSound(SoundPlayer.buttonClickSoundId);
        activity.leavePlaying();
    }
}
