package app.dialogs;

import com.galsarix.callbreakpluslite.HomeScreen;

import app.game.RoundLimit;
import dialogs.BaseDialog;

/**
 * Asks how many rounds the new game has and hands the choice to the listener. It cannot be
 * cancelled: the start buttons stay disabled until a game has been chosen.
 */
public class TableDialog extends BaseDialog {

    public interface RoundsListener {
        void onRoundFinished(RoundLimit roundLimit);
    }

    public final RoundsListener roundsListener;

    public TableDialog(HomeScreen screen, RoundsListener roundsListener) {
        super(screen, "SELECT ROUNDS", null);
        this.roundsListener = roundsListener;
        setCancelable(false);
        for (RoundLimit limit : RoundLimit.values()) {
            // One button per RoundLimit, in declaration order. INFINITE is labelled ENDLESS
            // instead of with its getTotalRound().
            addButton(limit == RoundLimit.INFINITE ? "ENDLESS" : limit.getTotalRound() + " ROUNDS", v -> choose(limit));
        }
        show();
    }

    public void choose(RoundLimit limit) {
        // Closed before the listener runs, so whatever the listener opens next appears with this
        // dialog already gone.
        dismiss();
        roundsListener.onRoundFinished(limit);
    }
}
