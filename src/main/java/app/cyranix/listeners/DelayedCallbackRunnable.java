/*
 * Posted by CardHideAnimationListener after its delay, it runs that listener's callback only if
 * the callback exists and gameTimerHandler is still non-null when the delay ends.
 */
package app.cyranix.listeners;

import com.galsarix.callbreakpluslite.PlayingActivity;

public class DelayedCallbackRunnable implements Runnable {
    public final CardHideAnimationListener owner;

    public DelayedCallbackRunnable(CardHideAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.callback != null && owner.activity.gameTimerHandler != null) {
            this.owner.callback.onEvent();
        }
    }
}
