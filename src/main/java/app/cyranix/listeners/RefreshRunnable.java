/*
 * Task that starts a round on the activity when it runs, with no delay or check of its own.
 */
package app.cyranix.listeners;

import com.galsarix.callbreakpluslite.PlayingActivity;

public class RefreshRunnable implements Runnable
{
    public final PlayingActivity activity;

    public RefreshRunnable(PlayingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.startRound();
    }
}
