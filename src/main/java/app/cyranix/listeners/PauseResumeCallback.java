package app.cyranix.listeners;

import com.galsarix.callbreakpluslite.PlayingActivity;

import dialogs.LoadingDialog;

import org.json.JSONObject;

import remote.protocol.ResponseListener;

/**
 * Handles the pause or resume response; either branch acts after a delay of 1.5 s scaled by game
 * speed.
 */
public class PauseResumeCallback implements ResponseListener
{
    public final PlayingActivity activity;

    public PauseResumeCallback(PlayingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(final boolean paused, final JSONObject data)
    {
        if (paused)
        {
            // The dialog may already be gone, so it is checked before use.
            if (PlayingActivity.getProgressDialog(activity) != null)
            {
                PlayingActivity.getProgressDialog(activity).setStatusText("Resume...");
            }

            if (PlayingActivity.getGameTimerHandler(activity) != null)
            {
                PlayingActivity.getGameTimerHandler(activity).schedule(new ResponseSuccessRunnable(this, data), (long) (PlayingActivity.gameSpeed * 1500));
            }
        }
        else
        {
            // On the other branch the dialog is dismissed and reset before the failure runnable is
            // scheduled.
            if (PlayingActivity.getProgressDialog(activity) != null)
            {
                LoadingDialog dialog = PlayingActivity.getProgressDialog(activity);
                dialog.dismiss();
                dialog.reset();
            }

            // No timer means no follow-up runs at all.
            if (PlayingActivity.getGameTimerHandler(activity) != null)
            {
                PlayingActivity.getGameTimerHandler(activity).schedule(new ResponseFailureRunnable(this), (long) (PlayingActivity.gameSpeed * 1500));
            }
        }
    }
}
