/*
 * Callback wrapper that fires the callback it was built with. The activity argument is not kept.
 */
package app.cyranix.listeners;

import com.galsarix.callbreakpluslite.PlayingActivity;

import app.game.Callback;

public class LoadGameCompleteRunnable implements Callback {
    public final Callback callback;

    public LoadGameCompleteRunnable(PlayingActivity activity, Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent() {
        callback.onEvent();
    }
}
