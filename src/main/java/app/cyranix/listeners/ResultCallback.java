/*
 * Callback that forwards its event to the activity's pendingCallback, but only when both that
 * callback and the game timer handler exist; otherwise it does nothing.
 */
package app.cyranix.listeners;

import com.galsarix.callbreakpluslite.PlayingActivity;

import app.game.Callback;

public class ResultCallback implements Callback
{
    public final PlayingActivity activity;

    public ResultCallback(PlayingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onEvent()
    {
        if (activity.pendingCallback != null)
        {
            if (activity.gameTimerHandler != null)
            {
                activity.pendingCallback.onEvent();
            }
        }
    }
}
