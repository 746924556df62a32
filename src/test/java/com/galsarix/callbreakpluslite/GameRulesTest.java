/*
 * Checks each rule on a started playing screen by writing hands and table cards straight into its
 * state and calling its own methods. It covers which cards the player may tap, who takes a trick,
 * what the robots bid and play, how a round scores, how the game ends and the statistics change,
 * and when the rate prompt appears. The helpers hand, trick and roundResult overwrite state that
 * each check then reads.
 */
package com.galsarix.callbreakpluslite;

import static com.galsarix.callbreakpluslite.GameTestSupport.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import app.common.Prefs;
import app.game.*;
import app.scoreboard.RoundData;

/** The rules, through the playing screen's own methods on hands and tricks laid out by hand. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    /**
     * Rebuilt for each test by openScreen.
     */
    private PlayingActivity a;

    @Before
    public void openScreen() {
        GameTestSupport.chooseRounds(RoundLimit.THREE);
        a = GameTestSupport.startPlaying(false).get();
        // the hands here are laid out by hand: the screen's own deal is not let start
        a.gameTimerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns the seat's own list, so the result shows the order the seat keeps the cards in, not
     * the order given.
     */
    private ArrayList<CardView> hand(Seat seat, String cards) {
        PlayerInfo player = PlayingActivity.allUserHandler.userDataMap.get(seat);
        player.cards.clear();
        for (String card : cards.split(" ")) {
            player.addCard(CardView.create(a, card));
        }
        return player.cards;
    }

    /** Lays the trick down in play order, from the seat that leads on clockwise. */
    private void trick(Seat lead, String cards) {
        a.center4Cards.clear();
        for (String card : cards.split(" ")) {
            a.center4Cards.put(lead, CardView.create(a, card));
            lead = Seat.nextSeat(lead);
        }
    }

    /**
     * Returns the tappable cards in hand order once the player's turn is enabled; for example,
     * "h-5 s-3 c-4" comes back as "s-3 h-5 c-4".
     */
    private String playable(String cards) {
        ArrayList<CardView> hand = hand(Seat.BOTTOM, cards);
        a.setBottomUserTurnEnable();
        PorterDuffColorFilter grey = new PorterDuffColorFilter(a.getResources().getColor(R.color.colorCardDisable), PorterDuff.Mode.MULTIPLY);
        StringBuilder playable = new StringBuilder();
        for (CardView card : hand) {
            // A card must be greyed with the disabled colour exactly when it cannot be clicked.
            assertEquals(!card.isClickable(), grey.equals(card.getColorFilter()));
            if (card.isClickable()) {
                playable.append(playable.length() == 0 ? "" : " ").append(card.getCardString());
            }
        }
        return playable.toString();
    }

    @Test
    public void playerMayPlayOnlyTheCardsTheRulesAllow() {
        hand(Seat.BOTTOM, "h-5");
        // For the bottom seat the call gives the player the turn instead of picking a card.
        a.chooseRobotCard(Seat.BOTTOM, null);
        assertTrue(GameState.getInstance().bottomUserTurn);
        // On an empty table the player leads, so every card is allowed.
        a.center4Cards.clear();
        assertEquals("s-3 h-5 c-4", playable("h-5 s-3 c-4"));
        // the winner is of the suit led: beat it if you can, else follow, else trump, else any
        trick(Seat.TOP, "h-10");
        // Only h-12 beats h-10, so h-5 is held back.
        assertEquals("h-12", playable("h-5 h-12 s-3 c-4"));
        trick(Seat.TOP, "h-10 h-13");
        assertEquals("h-5 h-12", playable("h-5 h-12 s-3 c-4"));
        trick(Seat.TOP, "h-10");
        // With no hearts the player must trump: both spades are allowed, not c-4.
        assertEquals("s-3 s-9", playable("s-3 s-9 c-4"));
        assertEquals("c-4 d-7", playable("c-4 d-7"));
        // a spade wins a trick led in another suit: follow if you can, else beat it, else any
        trick(Seat.LEFT, "h-10 s-5");
        // Hearts in hand must follow, even though none of them can beat the spade.
        assertEquals("h-3 h-14", playable("h-3 h-14 s-9"));
        // With no hearts, s-9 beats the s-5 trump and s-3 does not.
        assertEquals("s-9", playable("s-3 s-9 c-4"));
        trick(Seat.LEFT, "h-10 s-9");
        // Neither card can follow or beat s-9, so both are allowed.
        assertEquals("s-3 c-4", playable("s-3 c-4"));
    }

    /** The seat whose card handleHandWinner tints, which must be getWinningCenterCard's. */
    private Seat winner(Seat lead, String cards) {
        trick(lead, cards);
        a.handleHandWinner();
        for (Seat seat : a.center4Cards.keySet()) {
            // The tinted card is taken as the winner; null comes back if none is tinted.
            if (a.center4Cards.get(seat).getColorFilter() != null) {
                assertEquals(a.getWinningCenterCard(), a.center4Cards.get(seat));
                return seat;
            }
        }
        return null;
    }

    @Test
    public void trickGoesToTheHighestSpadeElseTheHighestCardOfTheSuitLed() {
        // RIGHT leads, then BOTTOM, LEFT, TOP
        assertEquals(Seat.LEFT, winner(Seat.RIGHT, "h-5 c-14 h-9 d-13"));
        // A single s-2 beats the ace of the suit led.
        assertEquals(Seat.BOTTOM, winner(Seat.RIGHT, "h-14 s-2 h-9 d-13"));
        assertEquals(Seat.LEFT, winner(Seat.RIGHT, "h-14 s-12 s-13 s-2"));
        assertEquals(Seat.BOTTOM, winner(Seat.RIGHT, "s-13 s-14 s-12 s-2"));
        // each seat holds the same card in both tricks: the first card played sets the suit
        assertEquals(Seat.TOP, winner(Seat.LEFT, "c-2 c-3 h-9 h-12"));
        // Clubs led by LEFT go to TOP's c-3; hearts led by RIGHT go to BOTTOM's h-12.
        assertEquals(Seat.BOTTOM, winner(Seat.RIGHT, "h-9 h-12 c-2 c-3"));
    }

    /**
     * The spoken message must match the stored bid.
     */
    private int robotBid(String cards) {
        hand(Seat.LEFT, cards);
        a.handleBidForUser(Seat.LEFT, null);
        PlayerInfo robot = PlayingActivity.allUserHandler.userDataMap.get(Seat.LEFT);
        assertEquals("I bid " + robot.bid, robot.messageView.getText().toString());
        return robot.bid;
    }

    @Test
    public void robotBidsItsHighSpadesAndAcesAndHalfItsLowSpades() {
        // Two aces plus s-9 and s-12 bid 4.
        assertEquals(4, robotBid("s-9 s-12 h-14 c-14 d-2 d-3 d-4 h-5 h-6 c-7 c-8 c-9 h-10"));
        assertEquals(1, robotBid("s-2 d-3 d-4 h-5 h-6 c-7 c-8 c-9 h-10 h-11 h-12 d-9 d-10"));
        // One low spade bids 1, four low spades bid 2, and five bid 3.
        assertEquals(2, robotBid("s-2 s-3 s-4 s-5 h-6 c-7 c-8 c-9 h-10 h-11 h-12 d-9 d-10"));
        assertEquals(3, robotBid("s-2 s-3 s-4 s-5 s-6 c-7 c-8 c-9 h-10 h-11 h-12 d-9 d-10"));
        // a king counts by its neighbours over the whole hand
        assertEquals(1, robotBid("d-2 d-3 d-4 h-5 h-6 c-7 c-8 c-9 h-10 h-11 h-13 d-9 c-13"));
    }

    /**
     * The one-slot array carries the pick out of the lambda, and the index the callback gets is
     * read against the seat's own list; the result is null if the callback never ran.
     */
    private String robotPlays(Seat seat, String cards) {
        ArrayList<CardView> hand = hand(seat, cards);
        String[] picked = new String[1];
        a.chooseRobotCard(seat, i -> picked[0] = hand.get(i).getCardString());
        // The pick is read only after 300 ms of looper time.
        idle(300);
        return picked[0];
    }

    @Test
    public void robotLeadsAnAceOrAKingWhoseAceIsGoneElseItsLowestNonSpade() {
        a.center4Cards.clear();
        // With aces in two suits, the club ace is led.
        assertEquals("c-14", robotPlays(Seat.LEFT, "h-14 c-14 s-3 d-2"));
        // The ace of hearts is still out, so the lowest non-spade, d-4, is led instead of the
        // king.
        assertEquals("d-4", robotPlays(Seat.LEFT, "h-13 d-4 s-2"));
        assertEquals("s-5", robotPlays(Seat.LEFT, "s-9 s-5"));
        a.playedCards.add(CardView.create(a, "h-14"));
        // Once h-14 is among the played cards, h-13 is led as a winner.
        assertEquals("h-13", robotPlays(Seat.LEFT, "h-13 d-4 s-2"));
        // hand sorts: by rank, a spade after a non-spade of its rank
        CardView s3 = CardView.create(a, "s-3"), h3 = CardView.create(a, "h-3"), hK = CardView.create(a, "h-13");
        SpadeFirstRankComparator c = new SpadeFirstRankComparator();
        // Rank decides first; at equal rank the heart sorts before the spade.
        assertEquals(-1, c.compare(s3, hK));
        assertEquals(1, c.compare(hK, s3));
        assertEquals(-1, c.compare(h3, s3));
    }

    @Test
    public void robotFollowingPlaysASureWinnerElseTheLowestThatBeatsTheTrick() {
        trick(Seat.TOP, "h-10");
        assertEquals("h-14", robotPlays(Seat.RIGHT, "h-3 h-14 c-2"));
        // h-11 is the cheapest heart that beats h-10.
        assertEquals("h-11", robotPlays(Seat.RIGHT, "h-12 h-3 h-11"));
        // No heart beats h-10, so the lowest heart goes and the club ace is kept.
        assertEquals("h-3", robotPlays(Seat.RIGHT, "h-3 h-5 c-14"));
        // With no hearts, the lowest spade trumps.
        assertEquals("s-4", robotPlays(Seat.RIGHT, "s-9 s-4 c-2"));
        assertEquals("d-5", robotPlays(Seat.RIGHT, "c-14 d-5"));
        a.playedCards.add(CardView.create(a, "h-14"));
        // With h-14 gone, h-13 is the sure winner ahead of h-12.
        assertEquals("h-13", robotPlays(Seat.RIGHT, "h-3 h-12 h-13"));
        // void in the suit led while a spade wins: beat the spade, else throw a low card
        trick(Seat.TOP, "h-10 s-9");
        assertEquals("s-12", robotPlays(Seat.LEFT, "s-4 s-12 c-14 c-3"));
        // s-4 cannot beat RIGHT's s-9, so the low club is thrown.
        assertEquals("c-3", robotPlays(Seat.LEFT, "s-4 c-14 c-3"));
    }

    @Test
    public void robotPlayingLastTakesTheTrickAsCheaplyAsItCan() {
        trick(Seat.TOP, "h-10 h-12 h-2");
        // Playing last after h-12, h-13 is enough and the ace is kept.
        assertEquals("h-13", robotPlays(Seat.LEFT, "h-14 h-3 h-13"));
        trick(Seat.TOP, "h-10 s-2 h-5");
        // s-2 has trumped and LEFT must follow hearts, so it throws h-3.
        assertEquals("h-3", robotPlays(Seat.LEFT, "h-3 h-14"));
        trick(Seat.TOP, "h-10 s-5 h-2");
        // With no hearts, s-7 is the cheapest card over s-5.
        assertEquals("s-7", robotPlays(Seat.LEFT, "s-3 s-7 d-4"));
        // s-3 cannot beat s-5, so d-4 goes rather than s-3 or d-14.
        assertEquals("d-4", robotPlays(Seat.LEFT, "s-3 d-14 d-4"));
        assertEquals("d-5", robotPlays(Seat.LEFT, "c-14 d-5"));
    }

    /** Ends a round with these bids and tricks, by seat: BOTTOM, LEFT, TOP, RIGHT. */
    private void roundResult(int[] bids, int[] won) {
        // The arrays are read by seat ordinal before recordScoreBoard scores the round.
        for (Seat seat : Seat.values()) {
            PlayingActivity.allUserHandler.userDataMap.get(seat).bid = bids[seat.ordinal()];
            PlayingActivity.allUserHandler.userDataMap.get(seat).handCount = won[seat.ordinal()];
        }
        a.recordScoreBoard();
    }

    @Test
    public void roundScoresTheBidWhenMadeMinusTheBidWhenShortAndATenthPerExtraTrick() {
        // Worked example: BOTTOM wins 3 of a bid of 4 and scores -4; LEFT makes 4 of 4 and scores
        // 4; TOP wins 6 of 4 and scores 4 + 2 × 0.1 = 4.2; RIGHT wins 0 of 1 and scores -1.
        roundResult(new int[]{4, 4, 4, 1}, new int[]{3, 4, 6, 0});
        RoundData round = PlayingActivity.scoreCardData.scoreDataList.get(0);
        assertEquals("[-4.0, 4.0, 4.2, -1.0]", Arrays.toString(round.points));
        assertEquals("[4, 4, 4, 1] [3, 4, 6, 0]", Arrays.toString(round.bids) + " " + Arrays.toString(round.hands));
    }

    @Test
    public void onlyTheLastRoundOfA3To5RoundGameIsFinal() {
        GameState game = GameState.getInstance();
        for (RoundLimit limit : RoundLimit.values()) {
            game.totalRounds = limit;
            // isFinalRound must hold only where the round number equals the limit's total.
            for (game.currentRoundNumber = 1; game.currentRoundNumber <= 6; game.currentRoundNumber++) {
                assertEquals(game.currentRoundNumber == limit.getTotalRound(), game.isFinalRound());
            }
        }
    }

    /**
     * Makes round 3 of a three-round game final after one earlier round. This round scores BOTTOM
     * 5, LEFT -3, TOP 2 and RIGHT 3.1.
     */
    private void lastRoundAfter(float... earlierPoints) {
        RoundData earlier = new RoundData(2);
        earlier.points = earlierPoints;
        PlayingActivity.scoreCardData.scoreDataList.clear();
        PlayingActivity.scoreCardData.scoreDataList.add(earlier);
        GameState.getInstance().currentRoundNumber = 3;
        roundResult(new int[]{5, 3, 2, 3}, new int[]{5, 2, 2, 4});
    }

    @Test
    public void highestTotalWinsTheGameAndThePlayersStatisticsFollow() {
        // Round 2 of 3 is not final, so the level stays 1.0.
        GameState.getInstance().currentRoundNumber = 2;
        roundResult(new int[]{5, 3, 2, 3}, new int[]{5, 2, 2, 4});
        assertEquals(1.0f, Prefs.getFloatPref("UserGameLevel", 1.0f), 0.001);

        // Totals are BOTTOM 4, LEFT 3, TOP 3 and RIGHT 4.1, so RIGHT wins; the player's loss adds
        // 0.1 to the level.
        lastRoundAfter(-1, 6, 1, 1);
        assertEquals(Seat.RIGHT, PlayingActivity.scoreCardData.getWinnerSeats().get(0));
        assertEquals(0, Prefs.getIntPref("TotalGamesWon", 0));
        assertEquals(1.1f, Prefs.getFloatPref("UserGameLevel", 1.0f), 0.001);
        // After 1100 ms the final score board opens with EndGame set.
        idle(1100);
        assertTrue(shadowOf(a).getNextStartedActivity().getBooleanExtra("EndGame", false));

        // BOTTOM now totals 6 and wins; a win adds 0.2, taking the level from 1.1 to 1.3.
        lastRoundAfter(1, 6, 1, 1);
        assertEquals(Seat.BOTTOM, PlayingActivity.scoreCardData.getWinnerSeats().get(0));
        assertEquals(1, Prefs.getIntPref("TotalGamesWon", 0));
        assertEquals(1.3f, Prefs.getFloatPref("UserGameLevel", 1.0f), 0.001);
    }

    @Test
    public void newGameGoesStraightOnFiveTimesThenAsksToRateFirst() {
        for (int game = 1; game <= 5; game++) {
            // Request 100 is the score board's; result 101 takes the new-game path, which counts a
            // game played.
            a.onActivityResult(100, 101, null);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals(game, Prefs.getIntPref("TotalGamesPlayed", 0));
        }
        // Games six and seven ask first. Answering NO does not stop the next prompt, and either
        // button closes the dialog and still counts the game.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            a.onActivityResult(100, 101, null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            int played = Prefs.getIntPref("TotalGamesPlayed", 0);
            assertEquals(button == AlertDialog.BUTTON_NEGATIVE ? "NO" : "RATE NOW", dialog.getButton(button).getText().toString());
            dialog.getButton(button).performClick();
            // Runs the work the click posted before anything is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertEquals(played + 1, Prefs.getIntPref("TotalGamesPlayed", 0));
        }
        // RATE NOW opens the store page for this package.
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
    }
}
