/*
 * Drives whole games on the playing screen: it lets looper time pass and taps as the player, then
 * checks what the screen shows and stores. It covers deal timing and layout, bidding order, the
 * player's taps, trick winners, round scores and the return from the score board. Tests that reach
 * the board build it from the intent the screen started and hand its result back, as Android
 * would.
 */
package com.galsarix.callbreakpluslite;

import static com.galsarix.callbreakpluslite.GameTestSupport.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.common.Prefs;
import app.game.*;
import app.scoreboard.RoundData;

/** A whole game on the playing screen, job by job: time passes on the looper, the player taps. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private PlayingActivity a;
    /**
     * Kept so a test can pause and resume the screen around the score board.
     */
    private ActivityController<PlayingActivity> screen;

    @Before
    public void newGame() {
        // as HomeScreen's round choice (RoundPlayedCallback) sets them
        GameTestSupport.chooseRounds(RoundLimit.THREE);
    }

    private static PlayerInfo seat(Seat s) {
        return PlayingActivity.allUserHandler.userDataMap.get(s);
    }

    /**
     * Polls in 100 ms steps of looper time, at most 300 of them, and returns the condition's last
     * value.
     */
    private static boolean waitFor(BooleanSupplier done) {
        for (int t = 0; t < 300 && !done.getAsBoolean(); t++) {
            idle(100);
        }
        return done.getAsBoolean();
    }

    private void start() {
        screen = GameTestSupport.startPlaying(false);
        a = screen.get();
    }

    /** Plays the round out; the score board opens and, as on Android, pauses the screen. */
    private Intent playRound() {
        // The started activity must be the score board, under request code 100.
        assertTrue(GameTestSupport.playUntil(a, 3, () -> shadowOf(a).peekNextStartedActivity() != null, 200000));
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ScoreBoardActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(100, started.requestCode);
        screen.pause();
        return started.intent;
    }

    private void handBack(Intent board, ScoreBoardActivity scores, int button) {
        scores.findViewById(button).performClick();
        // The board's result reaches the screen before it resumes, the order Android uses when a
        // screen returns.
        shadowOf(a).receiveResult(board, shadowOf(scores).getResultCode(), null);
        screen.resume();
    }

    private static int faceOf(CardView card) {
        // The drawable resource the card's image was built from, which tells face from back.
        return shadowOf(card.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startDealsOneAndAHalfSecondsTimesGameSpeedLater() {
        // A speed of 0.6 puts the deal at 1500 × 0.6 = 900 ms after start: nothing by 850 ms, all
        // 13 cards by 950 ms.
        Prefs.putFloatPref("GameSpeed", 0.6f);
        GameTestSupport.measureScreen();
        long start = SystemClock.uptimeMillis();
        a = Robolectric.buildActivity(PlayingActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlayingActivity.class)).setup().get();
        // setup runs the first frames and view animations, which moves the clock on
        idle(start + 850 - SystemClock.uptimeMillis());
        assertEquals(0, seat(Seat.BOTTOM).cards.size());
        idle(100);
        assertEquals(13, seat(Seat.BOTTOM).cards.size());
    }

    @Test
    public void dealMarksTheDealerAndGivesThirteenEachThePlayersFaceUpSorted() {
        start();
        idle(5000);
        Seat dealer = GameState.getInstance().currentDealerSeat;
        HashSet<String> all = new HashSet<>();
        List<String> names = Arrays.asList(Dimens.cardNames);
        // Card-back rotation by seat ordinal; the bottom hand is checked face up instead.
        float[] angles = {0, 90, -180, -90};
        for (Seat s : Seat.values()) {
            assertEquals(s == dealer, seat(s).dealerView.getVisibility() == View.VISIBLE);
            assertEquals(13, seat(s).cards.size());
            CardView previous = null;
            for (CardView card : seat(s).cards) {
                all.add(card.getCardString());
                if (s != Seat.BOTTOM) {
                    assertEquals(R.drawable.card_back, faceOf(card));
                    assertEquals(angles[s.ordinal()], card.getRotation(), 0.01);
                    continue;
                }
                assertEquals(Dimens.cardImages[names.indexOf(card.getCardString())], faceOf(card));
                // In the player's hand only spades carry a colour filter, and the cards run by
                // suit value, then by rank upward.
                assertEquals(card.getCardSuit() == CardSuit.SPADE, card.getColorFilter() != null);
                assertTrue(previous == null || previous.getCardSuit().getValue() < card.getCardSuit().getValue()
                        || previous.getCardSuit() == card.getCardSuit() && previous.getCardRank() < card.getCardRank());
                previous = card;
            }
        }
        // 52 distinct names across the four hands means the whole deck was dealt once.
        assertEquals(52, all.size());
    }

    @Test
    public void biddingGoesClockwiseFromAfterTheDealerAndThePlayerTapsABid() {
        start();
        List<Seat> order = new ArrayList<>();
        // Each robot is recorded when its bid message first appears; the player is recorded when
        // the bid buttons show, and taps 4.
        assertTrue(waitFor(() -> {
            for (Seat s : Seat.values()) {
                String said = seat(s).messageView.getText().toString();
                if (s != Seat.BOTTOM && said.startsWith("I bid") && !order.contains(s)) {
                    assertEquals("I bid " + seat(s).bid, said);
                    assertTrue(seat(s).bid >= 1);
                    order.add(s);
                }
            }
            if (a.bottomBidLayout.getVisibility() == View.VISIBLE) {
                order.add(Seat.BOTTOM);
                a.findViewById(R.id.btnBid4).performClick();
                assertEquals(View.GONE, a.bottomBidLayout.getVisibility());
                assertEquals("I bid 4", seat(Seat.BOTTOM).messageView.getText().toString());
                // The counter shows tricks won over the bid.
                assertEquals("0/4", seat(Seat.BOTTOM).handCountView.getText().toString());
            }
            return order.size() == 4;
        }));
        // The recorded order must run clockwise from the seat after the dealer.
        Seat expected = GameState.getInstance().currentDealerSeat;
        for (Seat s : order) {
            expected = Seat.nextSeat(expected);
            assertEquals(expected, s);
        }
    }

    @Test
    public void playersTurnVibratesAndTwoTapsRaiseThenPlayACard() {
        start();
        // By the time the player's turn comes, the device has vibrated for 250 ms.
        assertTrue(GameTestSupport.playUntil(a, 3, () -> GameState.getInstance().bottomUserTurn, 60000));
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(250, shadowOf(vibrator).getMilliseconds());
        CardView card = GameTestSupport.firstAllowedCard();
        GameTestSupport.touch(card);
        idle(200);
        // The first tap raises the card 75 px and keeps it in the hand; the second tap plays it.
        assertEquals(a.cardStartY - 75, card.getY(), 0.5);
        assertTrue(seat(Seat.BOTTOM).cards.contains(card));
        GameTestSupport.touch(card);
        idle(200);
        assertFalse(seat(Seat.BOTTOM).cards.contains(card));
        assertTrue(a.playedCards.contains(card));

        // Just after the play it is not the player's turn, so taps only show a message.
        CardView other = seat(Seat.BOTTOM).cards.get(0);
        GameTestSupport.touch(other);
        GameTestSupport.touch(other);
        assertEquals("Not Your Turn!!!", seat(Seat.BOTTOM).messageView.getText().toString());
    }

    @Test
    public void trickGoesToTheHighestSpadeElseTheHighestOfTheSuitLedWhoLeadsNext() {
        start();
        assertTrue(GameTestSupport.playUntil(a, 3, () -> a.center4Cards.size() == 4, 60000));
        List<Seat> order = new ArrayList<>();
        Seat best = null;
        // Replays the first trick from the seat after the dealer. A card becomes best if it
        // outranks the best in its suit, or is a spade over a non-spade.
        for (Seat s = Seat.nextSeat(GameState.getInstance().currentDealerSeat); order.size() < 4; s = Seat.nextSeat(s)) {
            order.add(s);
            CardView c = a.center4Cards.get(s);
            CardView b = best == null ? null : a.center4Cards.get(best);
            if (b == null || c.getCardSuit() == b.getCardSuit() && c.getCardRank() > b.getCardRank()
                    || c.getCardSuit() == CardSuit.SPADE && b.getCardSuit() != CardSuit.SPADE) {
                best = s;
            }
        }
        assertEquals(order, new ArrayList<>(a.center4Cards.keySet()));
        for (Seat s : Seat.values()) {
            assertEquals(s == best, a.center4Cards.get(s).getColorFilter() != null);
        }
        Seat winner = best;
        // Once the winner has 1 trick, the history must hold that trick with the same winner and
        // order, and the winner's card hidden.
        assertTrue(waitFor(() -> seat(winner).handCount == 1));
        TrickResult trick = PlayingActivity.centerCardsHistory.historyItems.get(0);
        assertEquals(winner, trick.winnerSeat);
        assertEquals(order, new ArrayList<>(trick.centerCards.keySet()));
        assertEquals(View.GONE, trick.centerCards.get(winner).getVisibility());
        assertTrue(waitFor(() -> !a.center4Cards.isEmpty() || GameState.getInstance().bottomUserTurn));
        // The winner leads next; if the table is still empty, the winner must be the player, whose
        // turn it is.
        assertEquals(winner, a.center4Cards.isEmpty() ? Seat.BOTTOM : a.center4Cards.keySet().iterator().next());
    }

    @Test
    public void roundEndScoresEverySeatAndOpensTheScoreBoard() {
        start();
        // Round 1 of 3 is not the last, so the board opens without EndGame.
        assertFalse(playRound().getBooleanExtra("EndGame", true));
        assertEquals(13, PlayingActivity.centerCardsHistory.historyItems.size());
        RoundData round = PlayingActivity.scoreCardData.scoreDataList.get(0);
        int tricks = 0;
        for (Seat s : Seat.values()) {
            int bid = seat(s).bid;
            int won = seat(s).handCount;
            tricks += won;
            // A seat short of its bid loses the bid; otherwise it scores the bid plus 0.1 per
            // extra trick, so bid 3 with 5 won gives 3.2.
            assertEquals(won < bid ? -bid : bid + (won - bid) * 0.1f, round.points[s.ordinal()], 0.001);
        }
        assertEquals(13, tricks);
    }

    @Test
    public void newRoundMovesTheDealerOnAndDealsAgain() {
        start();
        Intent board = playRound();
        Seat dealer = GameState.getInstance().currentDealerSeat;
        // The board is built from the intent the screen started; mid-game its button reads New
        // Round.
        ScoreBoardActivity scores = Robolectric.buildActivity(ScoreBoardActivity.class, board).setup().get();
        assertEquals("New Round", ((Button) scores.findViewById(R.id.btnContinue)).getText().toString());
        handBack(board, scores, R.id.btnContinue);
        assertEquals(2, GameState.getInstance().currentRoundNumber);
        // 1600 ms after the hand-back, the dealer has moved one seat on and a new hand is dealt.
        idle(1600);
        assertEquals(Seat.nextSeat(dealer), GameState.getInstance().currentDealerSeat);
        assertTrue(seat(Seat.nextSeat(dealer)).isDealer);
        assertEquals(13, seat(Seat.BOTTOM).cards.size());
    }

    @Test
    public void finalRoundEndsTheGameThenNewGameOrEndGame() {
        // Starting at round 3 makes the first round played the final one.
        GameState.getInstance().currentRoundNumber = 3;
        start();
        Intent board = playRound();
        assertTrue(board.getBooleanExtra("EndGame", false));
        boolean won = PlayingActivity.scoreCardData.getWinnerSeats().get(0) == Seat.BOTTOM;
        assertEquals(won ? 1 : 0, Prefs.getIntPref("TotalGamesWon", 0));
        // A win adds 0.2 to the starting level of 1.0, a loss 0.1.
        assertEquals(won ? 1.2f : 1.1f, Prefs.getFloatPref("UserGameLevel", 1.0f), 0.001);

        ScoreBoardActivity scores = Robolectric.buildActivity(ScoreBoardActivity.class, board).setup().get();
        assertEquals("New Game", ((Button) scores.findViewById(R.id.btnContinue)).getText().toString());
        handBack(board, scores, R.id.btnContinue);
        // New Game counts one game played and clears the round number, scores and played cards
        // before dealing again.
        assertEquals(1, Prefs.getIntPref("TotalGamesPlayed", 0));
        assertEquals(1, GameState.getInstance().currentRoundNumber);
        assertTrue(PlayingActivity.scoreCardData.scoreDataList.isEmpty());
        assertTrue(a.playedCards.isEmpty());
        idle(1600);
        assertEquals(13, seat(Seat.BOTTOM).cards.size());

        // A second board from the same intent offers End Game, which finishes the playing screen.
        scores = Robolectric.buildActivity(ScoreBoardActivity.class, board).setup().get();
        assertEquals("End Game", ((Button) scores.findViewById(R.id.btnHome)).getText().toString());
        handBack(board, scores, R.id.btnHome);
        assertTrue(a.isFinishing());
    }
}
