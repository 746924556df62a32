package app.cyranix.listeners;

import com.galsarix.callbreakpluslite.PlayingActivity;

import dialog.LoadingDialog;

import org.json.JSONObject;

import remote.protocol.ResponseListener;

/**
 * Starts the game, resumed or new; either branch acts after a delay of 1.5 s scaled by game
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
    public void onResponse(final boolean resume, final JSONObject data)
    {
        if (resume)
        {
            // The dialog may already be gone, so it is checked before use.
            if (activity.progressDialog != null)
            {
                activity.progressDialog.setStatusText("Resume...");
            }

            if (activity.gameTimerHandler != null)
            {
                activity.gameTimerHandler.schedule(new JsonDispatchRunnable(this, data), (long) (PlayingActivity.gameSpeed * 1500));
            }
        }
        else
        {
            // On the other branch the dialog is dismissed and reset before the new round is
            // scheduled.
            if (activity.progressDialog != null)
            {
                LoadingDialog dialog = activity.progressDialog;
                dialog.dismiss();
                dialog.release();
            }

            // No timer means no follow-up runs at all.
            if (activity.gameTimerHandler != null)
            {
                activity.gameTimerHandler.schedule(new DelayedTrickRunnable(this), (long) (PlayingActivity.gameSpeed * 1500));
            }
        }
    }
}
