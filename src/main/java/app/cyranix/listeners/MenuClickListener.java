/*
 * Click handler that plays the click sound and opens the menu dialog for the activity, handing it
 * a DialogCallback bound to this listener.
 */
package app.cyranix.listeners;

import android.view.View;

import app.common.SoundPlayer;

import com.galsarix.callbreakpluslite.PlayingActivity;

import menu.MenuDialog;

public class MenuClickListener implements View.OnClickListener
{
    public final PlayingActivity activity;

    public MenuClickListener(PlayingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        SoundPlayer.getInstance(activity).playSound(SoundPlayer.buttonClickSoundId);
        // The new dialog instance is not stored here.
        new MenuDialog(activity, new DialogCallback(this));
    }
}
