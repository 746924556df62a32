/*
 * Click handler that bounces the view, plays the click sound and opens the privacy policy through
 * RateUtils.
 */
package app.cyranix.listeners;

import android.view.View;

import app.common.RateUtils;
import app.common.SoundPlayer;

import com.galsarix.callbreakpluslite.PlayingActivity;

public class PrivacyClickListener implements View.OnClickListener
{
    public final PlayingActivity activity;

    public PrivacyClickListener(PlayingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        RateUtils.bounce(v);
        SoundPlayer.getInstance(activity).playSound(SoundPlayer.buttonClickSoundId);
        // The PrivacyPolicyCallback handed to RateUtils logs an analytics event when its onConfirm
        // runs.
        RateUtils.openPrivacyPolicy(activity, new PrivacyPolicyCallback(PrivacyClickListener.this));
    }
}
