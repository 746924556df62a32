/*
 * Checkbox listener that plays the click sound and stores the new checked state as the
 * "SoundsPref" preference.
 */
package app.cyranix.listeners;

import android.widget.CompoundButton;

import app.common.Prefs;
import app.common.SoundPlayer;

import com.galsarix.callbreakpluslite.PlayingActivity;

public class SoundCheckListener implements CompoundButton.OnCheckedChangeListener
{
    public final PlayingActivity activity;

    public SoundCheckListener(PlayingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        SoundPlayer.getInstance(activity).playSound(SoundPlayer.buttonClickSoundId);
        // Only the preference is written; nothing else in the activity is told of the change here.
        Prefs.putBooleanPref("SoundsPref", isChecked);
    }
}
