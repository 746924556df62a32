/*
 * Opens the help screen from the home screen. The button bounces on every click. The sound, the
 * Help Screen analytics event and the activity start happen only when BaseActivity.isClickAllowed
 * permits.
 */
package app.cyranix.listeners;

import android.content.Intent;
import android.view.View;

import com.galsarix.callbreakpluslite.HelpScreen;
import com.galsarix.callbreakpluslite.HomeScreen;
import com.galsarix.callbreakpluslite.R;

import app.common.BaseActivity;
import app.common.RateUtils;
import app.common.SoundPlayer;
import app.tracking.core.events.AnalyticsClient;
import app.tracking.core.events.AnalyticsEvent;

public class HowToPlayClickListener implements View.OnClickListener {

    public final HomeScreen screen;

    public HowToPlayClickListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {

        // The bounce runs before the check, so a refused click still animates.
        RateUtils.bounce(v);

        if (!BaseActivity.isClickAllowed()) {
            // Returning here skips the sound, the event and the launch.
            return;
        }

        SoundPlayer.getInstance(screen).playSound(SoundPlayer.buttonClickSoundId);

        AnalyticsEvent helpScreen = new AnalyticsEvent("Help Screen");
        AnalyticsClient.getInstance().logEvent(helpScreen);

        Intent intent = new Intent(screen, HelpScreen.class);
        screen.startActivity(intent);
        // The help screen enters from right to center, the mirror of the exit in
        // HelpCloseClickListener.
        screen.overridePendingTransition(R.anim.anim_translate_normal_from_right_to_center, 0);
    }
}
