/*
 * Checkbox listener that plays the click sound and passes the new checked state to the activity's
 * setupRoundInfo; unlike the sound and vibration toggles, it saves no preference.
 */
package app.cyranix.listeners;

import android.widget.CompoundButton;

import app.common.SoundPlayer;

import com.galsarix.callbreakpluslite.PlayingActivity;

public class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener
{
    public final PlayingActivity activity;

    public ToggleCheckListener(PlayingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton b, boolean checked)
    {
        SoundPlayer.getInstance(activity).playSound(SoundPlayer.buttonClickSoundId);
        activity.setupRoundInfo(checked);
    }
}
