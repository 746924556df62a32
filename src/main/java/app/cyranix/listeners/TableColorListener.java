/*
 * Radio-group listener that saves the chosen table colour as an integer code under "TableColor"
 * and then asks the activity to apply it.
 */
package app.cyranix.listeners;

import android.widget.RadioGroup;

import app.common.Prefs;
import app.common.SoundPlayer;

import com.galsarix.callbreakpluslite.PlayingActivity;
import com.galsarix.callbreakpluslite.R;

public class TableColorListener implements RadioGroup.OnCheckedChangeListener
{
    public final PlayingActivity activity;

    public TableColorListener(PlayingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        SoundPlayer.getInstance(activity).playSound(SoundPlayer.buttonClickSoundId);
        // The codes are red 0, blue 1, green 2 and purple 3, which is not the order of the cases
        // below.
        int tableColor = 0;
        // An id matching no case writes nothing, yet applyTableColor is still called below.
        switch (checkedId)
        {
            case R.id.rbTableColorGreen:
                tableColor = 2;
                Prefs.putIntPref("TableColor", tableColor);
                break;
            case R.id.rbTableColorBlue:
                tableColor = 1;
                Prefs.putIntPref("TableColor", tableColor);
                break;
            case R.id.rbTableColorPurple:
                tableColor = 3;
                Prefs.putIntPref("TableColor", tableColor);
                break;
            case R.id.rbTableColorRed:
                tableColor = 0;
                Prefs.putIntPref("TableColor", tableColor);
                break;
        }
        // This runs after the switch, so any new code is already stored before the activity
        // applies the colour.
        activity.applyTableColor();
    }
}
