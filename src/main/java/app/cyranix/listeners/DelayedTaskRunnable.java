/*
 * Timed task scheduled by DelayedStartCallback; when it runs, it tells that callback's activity to
 * start bidding.
 */
package app.cyranix.listeners;

import com.galsarix.callbreakpluslite.PlayingActivity;

public class DelayedTaskRunnable implements Runnable
{
    public final DelayedStartCallback owner;

    public DelayedTaskRunnable(DelayedStartCallback delayedStartCallback)
    {
        this.owner = delayedStartCallback;
    }

    @Override
    public void run()
    {
        owner.activity.startBidding();
    }
}
