/*
 * Starts a new game from the home screen by opening the TableDialog. The dialog's
 * RoundPlayedCallback then launches play with the chosen round limit.
 */
package app.cyranix.listeners;

import android.view.View;

import com.galsarix.callbreakpluslite.HomeScreen;
import com.galsarix.callbreakpluslite.R;

import app.common.BaseActivity;
import app.common.SoundPlayer;
import app.dialogs.TableDialog;

public class StartGameClickListener implements View.OnClickListener {

    public final HomeScreen screen;

    public StartGameClickListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {

        if (!BaseActivity.isClickAllowed()) {
            return;
        }

        SoundPlayer.getInstance(screen).playSound(SoundPlayer.buttonClickSoundId);

        // Both the start and the restart buttons stop taking clicks, so repeated taps do not open
        // more dialogs.
        screen.findViewById(R.id.btnRestartGame).setClickable(false);
        screen.findViewById(R.id.btnStartGame).setClickable(false);


        new TableDialog(screen, new RoundPlayedCallback(this));

    }
}
