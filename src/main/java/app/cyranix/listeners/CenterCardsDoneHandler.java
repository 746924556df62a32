/*
 * Callback that LoadGameRunnable hands to rearrangeCenterCards. When it is run, it fires the
 * owner's own callback.
 */
package app.cyranix.listeners;

import app.game.Callback;

public class CenterCardsDoneHandler implements Callback {

    public final LoadGameRunnable owner;

    public CenterCardsDoneHandler(LoadGameRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent() {
        owner.callback.onEvent();
    }
}
