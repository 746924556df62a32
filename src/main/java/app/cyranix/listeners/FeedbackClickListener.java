/*
 * Click handler for the feedback button: it bounces the view, plays the click sound, then opens a
 * feedback email through RateUtils.
 */
package app.cyranix.listeners;

import android.view.View;

import app.common.RateUtils;
import app.common.SoundPlayer;

import com.galsarix.callbreakpluslite.PlayingActivity;
import com.galsarix.callbreakpluslite.R;

public class FeedbackClickListener implements View.OnClickListener
{
    public final PlayingActivity activity;

    public FeedbackClickListener(PlayingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        RateUtils.bounce(v);
        SoundPlayer.getInstance(activity).playSound(SoundPlayer.buttonClickSoundId);
        // The app title and a fixed version string go with the mail, and the FeedbackCallback
        // handed over logs analytics when its onConfirm runs.
        RateUtils.sendFeedbackEmail(activity, activity.getString(R.string.appTitle), "1.0.2", new FeedbackCallback(this));
    }
}
