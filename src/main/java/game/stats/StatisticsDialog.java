/*
 * Builds a read-only dialog from three stored preferences with a close button, and shows it at
 * once.
 */
package game.stats;

import com.galsarix.callbreakpluslite.HomeScreen;

import app.common.Prefs;
import dialogs.BaseDialog;

/**
 * Shows the games played, the games won and the player's level.
 */
public class StatisticsDialog extends BaseDialog {

    public StatisticsDialog(HomeScreen screen) {
        super(screen, "STATISTICS", null);
        addText("Games Played : " + Prefs.getIntPref("TotalGamesPlayed", 0));
        addText("Games Won : " + Prefs.getIntPref("TotalGamesWon", 0));
        // Before any game the defaults show: counts of 0 and a level of 1.0, printed with one
        // decimal.
        addText(String.format("Level : %.1f", Prefs.getFloatPref("UserGameLevel", 1.0f)));
        addCloseButton("CLOSE");
        show();
    }
}
