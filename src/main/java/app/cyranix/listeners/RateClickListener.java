/*
 * Opens the rate dialog from the home screen, passing the launcher icon, the app title and the
 * package name. A RateCallback is attached to log the user's choice.
 */
package app.cyranix.listeners;

import android.view.View;

import com.galsarix.callbreakpluslite.HomeScreen;
import com.galsarix.callbreakpluslite.R;

import app.common.BaseActivity;
import app.common.RateUtils;
import app.common.SoundPlayer;

public class RateClickListener implements View.OnClickListener {

    public final HomeScreen screen;

    public RateClickListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {

        // The bounce runs before isClickAllowed, so even a refused click animates.
        RateUtils.bounce(v);

        if (!BaseActivity.isClickAllowed()) {
            return;
        }

        SoundPlayer.getInstance(screen).playSound(SoundPlayer.buttonClickSoundId);

        RateUtils.showRateDialog(screen, R.mipmap.ic_launcher, screen.getString(R.string.appTitle), screen.getPackageName(), true, new RateCallback(this));
    }
}
