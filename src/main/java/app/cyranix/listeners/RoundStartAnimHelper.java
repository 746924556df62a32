/*
 * Callback that passes the event on to the wrapped callback. It does so only when one was given
 * and the activity's gameTimerHandler is not null.
 */
package app.cyranix.listeners;

import com.galsarix.callbreakpluslite.PlayingActivity;

import app.game.Callback;

public class RoundStartAnimHelper implements Callback {

    public final PlayingActivity activity;
    public final Callback callback;

    public RoundStartAnimHelper(PlayingActivity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onEvent() {
        if (callback != null && null != activity.gameTimerHandler)
            callback.onEvent();
    }
}
