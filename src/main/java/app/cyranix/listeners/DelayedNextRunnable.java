/*
 * Timed task that NewGameCallback schedules on the game timer; when it runs, it starts a round on
 * that callback's activity.
 */
package app.cyranix.listeners;

import com.galsarix.callbreakpluslite.PlayingActivity;

public class DelayedNextRunnable implements Runnable
{
    public final NewGameCallback owner;

    public DelayedNextRunnable(NewGameCallback newGameCallback)
    {
        this.owner = newGameCallback;
    }

    @Override
    public void run()
    {
        owner.activity.startRound();
    }
}
