/*
 * Handles the round limit chosen in the TableDialog that StartGameClickListener opens. It sets
 * GameState for round one, stores the limit in GameState.totalRounds and raises the
 * TotalGamesPlayed preference by one. It then logs the limit's round count and starts
 * PlayingActivity from the host's home screen.
 */
package app.cyranix.listeners;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.galsarix.callbreakpluslite.PlayingActivity;

import app.common.Prefs;
import app.tracking.core.events.AnalyticsClient;
import app.tracking.core.events.AnalyticsEvent;
import app.dialogs.TableDialog;
import app.game.GameState;
import app.game.RoundLimit;
import dialog.LoadingDialog;

/**
 * Runs after a round limit is chosen. It counts the new game, resets round state and opens the
 * playing screen.
 */
public class RoundPlayedCallback implements TableDialog.RoundsListener {

    public final StartGameClickListener host;

    public RoundPlayedCallback(StartGameClickListener host) {
        this.host = host;
    }

    @Override
    public void onRoundFinished(RoundLimit roundLimit) {
        // The loading dialog gets an empty status text and is dismissed once the activity start
        // has been requested.
        final LoadingDialog dialog = new LoadingDialog(host.screen);
        dialog.setStatusText("");
        GameState gameState = GameState.getInstance();
        // Play begins at round 1, without the bottom user holding the turn.
        gameState.currentRoundNumber = 1;
        gameState.bottomUserTurn = false;
        // Example: a stored count of 4 becomes 5. A key that is absent reads as 0, so the first
        // game stores 1.
        int totalGamesPlayed = Prefs.getIntPref("TotalGamesPlayed", 0);
        Prefs.putIntPref("TotalGamesPlayed", totalGamesPlayed + 1);
        GameState.getInstance().totalRounds = roundLimit;
        AnalyticsEvent roundPlayed = new AnalyticsEvent("Round Played Info");
        roundPlayed.putAttribute("Total Rounds", roundLimit.getTotalRound());
        AnalyticsClient.getInstance().logEvent(roundPlayed);
        Intent intent = new Intent(host.screen, PlayingActivity.class);
        host.screen.startActivity(intent);
        host.screen.overridePendingTransition(0, 0);
        dialog.dismiss();
        // These flags hide the status and navigation bars on the dialog's window. They are applied
        // only from KitKat on, where IMMERSIVE_STICKY exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
