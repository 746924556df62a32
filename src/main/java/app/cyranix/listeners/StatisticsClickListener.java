/*
 * Shows the statistics dialog from the home screen, after the bounce, the click check and the
 * click sound.
 */
package app.cyranix.listeners;

import android.view.View;

import com.galsarix.callbreakpluslite.HomeScreen;

import app.common.BaseActivity;
import app.common.RateUtils;
import app.common.SoundPlayer;
import game.stats.StatisticsDialog;

public class StatisticsClickListener implements View.OnClickListener {

    public final HomeScreen screen;

    public StatisticsClickListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // The bounce happens before the click check, so a refused click still animates.
        RateUtils.bounce(v);

        if (!BaseActivity.isClickAllowed()) {
            return;
        }

        SoundPlayer.getInstance(screen).playSound(SoundPlayer.buttonClickSoundId);

        new StatisticsDialog(screen);
    }

}
