/*
 * Starts a three-round game with the robots playing and runs it until PlayingActivity starts
 * ScoreBoardActivity for a result. The board is then built from that intent, and its headers,
 * rows, buttons and returned result code are checked. Where the playing screen's reaction matters,
 * the result is handed back through Robolectric. The helpers take the started intent from both of
 * Robolectric's lists, build each board with BaseActivity.lastClickTime cleared, and find views by
 * resource name, so every seat's views are reached by its capitalised name. The last test checks
 * ScoreBoardData's totals and winner order without any screen.
 */
package com.galsarix.callbreakpluslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import app.common.BaseActivity;
import app.common.Prefs;
import app.game.GameState;
import app.game.RoundLimit;
import app.game.Seat;
import app.scoreboard.RoundData;
import app.scoreboard.ScoreBoardData;

/** The score board as the playing screen opens it: after each round and from the in-game button. */
@RunWith(RobolectricTestRunner.class)
public class ScoreBoardTest {

    /**
     * Shared by the helpers; a new game and controller are created before every test.
     */
    private ActivityController<PlayingActivity> controller;
    private PlayingActivity playing;

    @Before
    public void newGame() {
        // A three-round game, as the home screen's round choice (RoundPlayedCallback) sets it.
        GameTestSupport.chooseRounds(RoundLimit.THREE);
        // The false flag differs from the true used by SaveResumeTest, where true opens the screen
        // as the home screen's Resume does.
        controller = GameTestSupport.startPlaying(false);
        playing = controller.get();
    }

    /** Plays on until the playing screen starts the score board for a result (request 100). */
    private Intent playToBoard() {
        // Polls with peek so the intent stays in the list for started() to take.
        assertTrue(GameTestSupport.playUntil(playing, 3, () -> shadowOf(playing).peekNextStartedActivity() != null, 120000));
        return started();
    }

    /** The board just started; Robolectric keeps a start in two lists, so both are taken. */
    private Intent started() {
        Intent intent = shadowOf(playing).getNextStartedActivity();
        // Both lists must yield the same intent, started with request code 100 and aimed at
        // ScoreBoardActivity.
        ShadowActivity.IntentForResult forResult = shadowOf(playing).getNextStartedActivityForResult();
        assertEquals(100, forResult.requestCode);
        assertEquals(intent, forResult.intent);
        assertEquals(ScoreBoardActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static ScoreBoardActivity board(Intent intent) {
        // lastClickTime is a static shared by every screen, so it is cleared before each board is
        // built; otherwise a click time left by an earlier board would carry into this one.
        BaseActivity.lastClickTime = 0;
        return Robolectric.buildActivity(ScoreBoardActivity.class, intent).setup().get();
    }

    /** The board's result goes back to the playing screen as Android hands it on. */
    private void handBack(ScoreBoardActivity board) {
        // The board must already be finishing. Its own intent, result code and result data are
        // passed to the playing screen's onActivityResult.
        assertTrue(board.isFinishing());
        shadowOf(playing).receiveResult(board.getIntent(), shadowOf(board).getResultCode(), shadowOf(board).getResultIntent());
    }

    private static TextView view(View root, String id) {
        // Ids are looked up by name at run time, because names such as "tvUserHand" + "Bottom" are
        // built from strings.
        return root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    private static String cap(Seat seat) {
        // BOTTOM becomes "Bottom", the form used in the layout's view id names.
        return seat.name().charAt(0) + seat.name().substring(1).toLowerCase();
    }

    private static View header(ScoreBoardActivity board, Seat seat) {
        // For example, Seat.LEFT resolves the id named "layoutUserContainerLeft".
        return board.findViewById(board.getResources().getIdentifier("layoutUserContainer" + cap(seat), "id", board.getPackageName()));
    }

    private static int lastVisibleRow(ScoreBoardActivity board) {
        RecyclerView list = board.findViewById(R.id.recyclerViewScoreBoard);
        // The index of the last row on screen; with 30 rows scrolled to the end it is 29.
        return ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition();
    }

    @Test
    public void afterRoundShowsNamesTotalsRowsAndScrollsToNewest() {
        Intent intent = playToBoard();
        // The defaults passed are true, so a missing extra fails as well as a wrong one: a board
        // opened after a round is neither from the button nor the end of the game.
        assertFalse(intent.getBooleanExtra("FromButtonClick", true));
        assertFalse(intent.getBooleanExtra("EndGame", true));
        RoundData round = PlayingActivity.scoreCardData.scoreDataList.get(0);
        assertEquals(3, round.bids[Seat.BOTTOM.ordinal()]);
        ScoreBoardActivity board = board(intent);
        GameTestSupport.idle(100);
        RecyclerView list = board.findViewById(R.id.recyclerViewScoreBoard);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Round[1]", view(row, "tvRound").getText().toString());
        for (Seat seat : Seat.values()) {
            int i = seat.ordinal();
            assertEquals(PlayingActivity.allUserHandler.userDataMap.get(seat).getUserName().toUpperCase(), view(header(board, seat), "tvUserName").getText().toString());
            // The header total is printed with one decimal in brackets, so 2 points show as
            // "(2.0)"; with one round, it equals that round's points.
            assertEquals(String.format("(%.1f)", round.points[i]), view(header(board, seat), "tvTotalPoints").getText().toString());
            assertEquals(String.valueOf(round.hands[i]), view(row, "tvUserHand" + cap(seat)).getText().toString());
            assertEquals(String.valueOf(round.bids[i]), view(row, "tvUserBid" + cap(seat)).getText().toString());
            assertEquals(String.valueOf(round.points[i]), view(row, "tvUserPoints" + cap(seat)).getText().toString());
        }

        // An endless game's card after many rounds: more rows than fit, and the newest comes into view.
        for (int n = 2; n <= 30; n++) {
            // Rows are added with only a round number; just their count matters here.
            PlayingActivity.scoreCardData.scoreDataList.add(new RoundData(n));
        }
        // (Robolectric's first draw in setup() passes the board's 1 s delay, so the scroll has run.)
        ScoreBoardActivity longBoard = board(intent);
        GameTestSupport.idle(100);
        RecyclerView longList = longBoard.findViewById(R.id.recyclerViewScoreBoard);
        // Fewer than 30 rows are laid out, so the list is recycling views and not showing every
        // row at once.
        assertTrue(longList.getChildCount() < 30);
        assertEquals(29, lastVisibleRow(longBoard));
    }

    @Test
    public void midGameNewRoundDealsTheNextRound() {
        // After round one of three, the board offers only "New Round": End Game and Close are
        // hidden.
        ScoreBoardActivity board = board(playToBoard());
        Button endGame = board.findViewById(R.id.btnHome);
        Button next = board.findViewById(R.id.btnContinue);
        assertEquals(View.GONE, endGame.getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.btnClose).getVisibility());
        assertEquals(View.VISIBLE, board.findViewById(R.id.llBottomButtons).getVisibility());
        assertEquals("New Round", next.getText().toString());

        next.performClick();
        // New Round returns 102. Handed back, it moves the game to round 2 and deals 13 new cards
        // within 5 s, while the score list keeps its single row.
        assertEquals(102, shadowOf(board).getResultCode());
        handBack(board);
        assertEquals(2, GameState.getInstance().currentRoundNumber);
        GameTestSupport.idle(5000);
        assertEquals(13, PlayingActivity.allUserHandler.userDataMap.get(Seat.BOTTOM).cards.size());
        assertEquals(1, PlayingActivity.scoreCardData.scoreDataList.size());
    }

    @Test
    public void finalRoundMarksWinnerAndOffersNewGameOrEnd() {
        // Rounds one and two are each closed with the continue button, so the third board is the
        // last of the game.
        for (int round = 1; round < 3; round++) {
            ScoreBoardActivity board = board(playToBoard());
            ((Button) board.findViewById(R.id.btnContinue)).performClick();
            handBack(board);
        }
        Intent intent = playToBoard();
        assertTrue(intent.getBooleanExtra("EndGame", false));
        ScoreBoardActivity board = board(intent);
        GameTestSupport.idle(100);
        int blue = board.getResources().getColor(R.color.colorBlue);
        float[] totals = new float[4];
        // Totals are summed here from the same data the board reads, giving the expected header
        // text and the highest score.
        for (RoundData r : PlayingActivity.scoreCardData.scoreDataList) {
            for (int i = 0; i < 4; i++) {
                totals[i] += r.points[i];
            }
        }
        float best = Math.max(Math.max(totals[0], totals[1]), Math.max(totals[2], totals[3]));
        RecyclerView list = board.findViewById(R.id.recyclerViewScoreBoard);
        assertEquals(3, list.getAdapter().getItemCount());
        Seat winner = null;
        for (Seat seat : Seat.values()) {
            TextView total = view(header(board, seat), "tvTotalPoints");
            assertEquals(String.format("(%.1f)", totals[seat.ordinal()]), total.getText().toString());
            // A seat counts as marked when its total is blue; its name, and its points and hands
            // in all three rows, must then be blue too, and unmarked seats must have none of these
            // blue.
            boolean marked = total.getCurrentTextColor() == blue;
            assertEquals(marked, view(header(board, seat), "tvUserName").getCurrentTextColor() == blue);
            for (int r = 0; r < 3; r++) {
                View row = list.getLayoutManager().findViewByPosition(r);
                assertEquals(marked, view(row, "tvUserPoints" + cap(seat)).getCurrentTextColor() == blue);
                assertEquals(marked, view(row, "tvUserHand" + cap(seat)).getCurrentTextColor() == blue);
            }
            if (marked) {
                // A second marked seat fails here, and if no seat is marked, winner stays null and
                // the next check throws, so exactly one seat must be marked.
                assertNull(winner);
                winner = seat;
            }
        }
        // The marked seat holds the highest total, within a float tolerance.
        assertEquals(best, totals[winner.ordinal()], 0.0001f);

        Button endGame = board.findViewById(R.id.btnHome);
        Button newGame = board.findViewById(R.id.btnContinue);
        assertEquals(View.VISIBLE, endGame.getVisibility());
        assertEquals("End Game", endGame.getText().toString());
        assertEquals("New Game", newGame.getText().toString());
        // A second board from the same intent, because the first one finishes on its click; each
        // board tests one of the two buttons.
        ScoreBoardActivity sameBoard = board(intent);
        // what the playing screen then does with each choice is GameTest's
        newGame.performClick();
        // New Game returns 101 and End Game returns 100.
        assertEquals(101, shadowOf(board).getResultCode());
        ((Button) sameBoard.findViewById(R.id.btnHome)).performClick();
        assertEquals(100, shadowOf(sameBoard).getResultCode());
    }

    @Test
    public void seePlayingHidesTheCardWhileHeldOverATranslucentWindow() {
        ScoreBoardActivity board = board(playToBoard());
        View card = board.findViewById(R.id.llMainScoreCard);
        View seePlaying = board.findViewById(R.id.btnSeePlaying);
        long now = SystemClock.uptimeMillis();
        // While the finger is down, the score card is hidden so the table behind can be seen; on
        // lifting it 500 ms later, the card comes back and the board stays open.
        seePlaying.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, card.getVisibility());
        seePlaying.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.VISIBLE, card.getVisibility());
        assertFalse(board.isFinishing());
        // The table behind can show only through a translucent window.
        assertTrue(board.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent}).getBoolean(0, false));
    }

    @Test
    public void inGameButtonOpensBoardAtOnceAndClosingLeavesGameAsItWas() {
        // Waits until the bottom player is bidding, then keeps the save as it stands before the
        // board is opened.
        assertTrue(GameTestSupport.playUntil(playing, 3, () -> playing.bottomBidLayout.getVisibility() == View.VISIBLE, 60000));
        String saved = Prefs.getStringPref("ResumeGameData", null);
        playing.findViewById(R.id.btnOpenScoreCard).performClick();
        // Idling 0 ms runs what is already posted, so the board starts at once, not after a delay.
        GameTestSupport.idle(0);
        Intent intent = started();
        // Opened from the button, the board shows Close and hides the round buttons.
        assertTrue(intent.getBooleanExtra("FromButtonClick", false));
        assertFalse(intent.getBooleanExtra("EndGame", true));
        // Pausing the playing screen matches Android putting the board in front of it.
        controller.pause();
        ScoreBoardActivity board = board(intent);
        assertEquals(View.VISIBLE, board.findViewById(R.id.btnClose).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.llBottomButtons).getVisibility());

        board.findViewById(R.id.btnClose).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(board).getResultCode());
        handBack(board);
        controller.resume();
        GameTestSupport.idle(3000);
        // Close returns RESULT_CANCELED. After resuming, the game is untouched: same save, no
        // screen started, still bidding in round 1 with no scores.
        assertEquals(saved, Prefs.getStringPref("ResumeGameData", null));
        assertNull(shadowOf(playing).getNextStartedActivity());
        assertEquals(View.VISIBLE, playing.bottomBidLayout.getVisibility());
        assertEquals(1, GameState.getInstance().currentRoundNumber);
        assertEquals(0, PlayingActivity.scoreCardData.scoreDataList.size());
    }

    @Test
    public void openBoardIsClosedWhenPlayingOpensAnotherAndIgnoresBack() {
        assertTrue(GameTestSupport.playUntil(playing, 3, () -> playing.bottomBidLayout.getVisibility() == View.VISIBLE, 60000));
        playing.findViewById(R.id.btnOpenScoreCard).performClick();
        GameTestSupport.idle(0);
        // Left open while the robots play on (the playing screen is not paused here).
        ScoreBoardActivity open = board(started());
        // Back on the open board does not finish it.
        open.onBackPressed();
        assertFalse(open.isFinishing());

        Intent next = playToBoard();
        assertFalse(next.getBooleanExtra("FromButtonClick", true));
        // When the playing screen opens the next round's board, the board still open is finished
        // with RESULT_CANCELED.
        assertTrue(open.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(open).getResultCode());
    }

    @Test
    public void totalsSumEveryRoundAndWinnersComeHighestFirst() {
        ScoreBoardData data = new ScoreBoardData();
        // The asserted sums place the columns as BOTTOM, LEFT, TOP, RIGHT: BOTTOM 3-4+2.1=1.1,
        // LEFT 4+4+4=12, TOP -2+5+0=3, RIGHT 2.2+2+2=6.2.
        float[][] rounds = {{3f, 4f, -2f, 2.2f}, {-4f, 4f, 5f, 2f}, {2.1f, 4f, 0f, 2f}};
        for (int n = 0; n < rounds.length; n++) {
            RoundData round = new RoundData(n + 1);
            round.points = rounds[n];
            data.scoreDataList.add(round);
        }
        assertEquals(1.1f, data.computeTotals().get(Seat.BOTTOM).points, 0.0001f);
        assertEquals(12f, data.computeTotals().get(Seat.LEFT).points, 0.0001f);
        assertEquals(3f, data.computeTotals().get(Seat.TOP).points, 0.0001f);
        assertEquals(6.2f, data.computeTotals().get(Seat.RIGHT).points, 0.0001f);
        // Winners are listed by total from highest to lowest: LEFT 12, RIGHT 6.2, TOP 3, BOTTOM
        // 1.1.
        assertEquals(Arrays.asList(Seat.LEFT, Seat.RIGHT, Seat.TOP, Seat.BOTTOM), data.getWinnerSeats());
    }
}
