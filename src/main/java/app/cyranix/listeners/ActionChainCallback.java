/*
 * Wraps another Callback and forwards onEvent to it only while the activity's gameTimerHandler is
 * non-null, so a null callback or a cleared handler turns the event into a no-op.
 */
package app.cyranix.listeners;

import app.game.Callback;
import com.galsarix.callbreakpluslite.PlayingActivity;

public class ActionChainCallback implements Callback {
    public final PlayingActivity activity;
    public final Callback callback;

    public ActionChainCallback(PlayingActivity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onEvent() {
        if (this.callback != null && this.activity.gameTimerHandler != null) {
            this.callback.onEvent();
        }
    }
}
