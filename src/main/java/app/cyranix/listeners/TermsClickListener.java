/*
 * Click handler for the terms button: it bounces the view, plays the click sound, then opens a
 * page through RateUtils.openPrivacyPolicyPage.
 */
package app.cyranix.listeners;

import android.view.View;

import app.common.RateUtils;
import app.common.SoundPlayer;

import com.galsarix.callbreakpluslite.PlayingActivity;

public class TermsClickListener implements View.OnClickListener
{
    public final PlayingActivity activity;

    public TermsClickListener(PlayingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        RateUtils.bounce(v);
        SoundPlayer.getInstance(activity).playSound(SoundPlayer.buttonClickSoundId);
        // The TermsCallback handed over logs the terms analytics event when its onConfirm runs.
        RateUtils.openPrivacyPolicyPage(activity, new TermsCallback(TermsClickListener.this));
    }
}
