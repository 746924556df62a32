/*
 * Callback that, when its event fires, schedules bidding to begin after 2500 ms scaled by the game
 * speed.
 */
package app.cyranix.listeners;

import com.galsarix.callbreakpluslite.PlayingActivity;

import app.game.Callback;

public class DelayedStartCallback implements Callback
{
    public final PlayingActivity activity;

    public DelayedStartCallback(PlayingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onEvent()
    {
        if (activity.gameTimerHandler != null)
        {
            // For example, a speed of 0.6 gives 1500 ms. Without a timer handler, nothing is
            // scheduled.
            activity.gameTimerHandler.schedule(new DelayedTaskRunnable(this), (long) (PlayingActivity.gameSpeed * 2500));
        }
    }
}
