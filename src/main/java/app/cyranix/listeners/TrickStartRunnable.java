/*
 * Closes a finished trick: the center cards go into the history under the given seat, then the
 * activity collects them, with TurnAdvanceCallback continuing the game afterwards.
 */
package app.cyranix.listeners;

import com.galsarix.callbreakpluslite.PlayingActivity;

import app.game.Seat;

public class TrickStartRunnable implements Runnable {
    public final PlayingActivity activity;
    public final Seat seat;

    public TrickStartRunnable(PlayingActivity activity, Seat seat) {
        this.activity = activity;
        this.seat = seat;
    }

    @Override
    public void run() {
        this.activity.addCenterCardsHistory(this.seat, this.activity.center4Cards);
        this.activity.collectCenterCards(this.seat, new TurnAdvanceCallback(this));
    }
}
