/*
 * On a click, bounces the button, plays the click sound, closes the help screen and slides it out
 * to the left.
 */
package app.cyranix.listeners;

import android.view.View;

import com.galsarix.callbreakpluslite.HelpScreen;
import com.galsarix.callbreakpluslite.R;

import app.common.RateUtils;
import app.common.SoundPlayer;

public class HelpCloseClickListener implements View.OnClickListener {

    public final HelpScreen screen;

    public HelpCloseClickListener(HelpScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {

        RateUtils.bounce(v);

        SoundPlayer.getInstance(screen).playSound(SoundPlayer.buttonClickSoundId);

        screen.finish();
        // The 0 enter value gives no animation to the screen beneath. Only the closing help screen
        // moves.
        screen.overridePendingTransition(0,
                R.anim.anim_translate_normal_from_center_to_left);
    }
}
