/*
 * Checkbox listener that plays the click sound and stores the new checked state as the
 * "VibrationPref" preference.
 */
package app.cyranix.listeners;

import android.widget.CompoundButton;

import app.common.Prefs;
import app.common.SoundPlayer;

import com.galsarix.callbreakpluslite.PlayingActivity;

public class VibrationCheckListener implements CompoundButton.OnCheckedChangeListener
{
    public final PlayingActivity activity;

    public VibrationCheckListener(PlayingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        SoundPlayer.getInstance(activity).playSound(SoundPlayer.buttonClickSoundId);
        // Only the preference changes here; the activity is not called.
        Prefs.putBooleanPref("VibrationPref", isChecked);
    }
}
