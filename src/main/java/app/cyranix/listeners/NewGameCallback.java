/*
 * Starts a new game: it records the game in preferences and analytics, resets shared round state
 * and scores, then schedules the first round on the game timer.
 */
package app.cyranix.listeners;

import com.galsarix.callbreakpluslite.PlayingActivity;

import app.common.Prefs;
import app.tracking.core.events.AnalyticsClient;
import app.tracking.core.events.AnalyticsEvent;
import app.game.GameState;
import app.protocol.MessageType;

import app.game.Callback;

public class NewGameCallback implements Callback
{
    public final PlayingActivity activity;

    public NewGameCallback(PlayingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onEvent()
    {
        activity.changeGamePhaseState(MessageType.START_NEW_GAME);
        int totalGamesPlayed = Prefs.getIntPref("TotalGamesPlayed", 0);
        // The count is read and then written back plus one, so the first game stores 1.
        Prefs.putIntPref("TotalGamesPlayed", totalGamesPlayed + 1);

        GameState gameState = GameState.getInstance();
        gameState.currentRoundNumber = 1;
        gameState.bottomUserTurn = false;

        AnalyticsEvent event = new AnalyticsEvent("UserStatistics");
        event.putAttribute("TotalGamesPlayed", Integer.valueOf(Prefs.getIntPref("TotalGamesPlayed", 0)));
        AnalyticsClient.getInstance().logEvent(event);

        // Earlier rounds are dropped from the score card before resetRound runs.
        PlayingActivity.scoreCardData.scoreDataList.clear();
        activity.resetRound();
        if (activity.gameTimerHandler != null)
        {
            // The round start waits 1500 ms times the game speed, so 1800 ms at 1.2. With no
            // handler, no round starts from here.
            activity.gameTimerHandler.schedule(new DelayedNextRunnable(NewGameCallback.this), (long) (PlayingActivity.gameSpeed * 1500));
        }
    }
}
