/*
 * Runnable that calls startRound on the activity held by the given PauseResumeCallback, so a round
 * start can be posted to a handler.
 */
package app.cyranix.listeners;

import com.galsarix.callbreakpluslite.PlayingActivity;

public class DelayedTrickRunnable implements Runnable {
    public final PauseResumeCallback target;

    public DelayedTrickRunnable(PauseResumeCallback target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.activity.startRound();
    }
}
