/*
 * Opens the app's share flow from the home screen with the app name and package name. The
 * RoundStarter it passes logs Share App Clicked when the share is confirmed.
 */
package app.cyranix.listeners;

import android.view.View;

import com.galsarix.callbreakpluslite.HomeScreen;
import com.galsarix.callbreakpluslite.R;

import app.common.BaseActivity;
import app.common.RateUtils;
import app.common.SoundPlayer;

public class ShareClickListener implements View.OnClickListener {

    public final HomeScreen screen;

    public ShareClickListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {

        // The bounce runs even when the click is then refused.
        RateUtils.bounce(v);

        if (!BaseActivity.isClickAllowed()) {
            return;
        }

        SoundPlayer.getInstance(screen).playSound(SoundPlayer.buttonClickSoundId);


        RateUtils.shareApp(screen, screen.getString(R.string.app_name), screen.getPackageName(), new RoundStarter(this));
    }

}
