/*
 * Drives PlayingActivity through GameTestSupport to a chosen moment, then checks the JSON save
 * kept under the "ResumeGameData" preference against the live game. It also leaves the screen,
 * starts a new one, and checks that the resumed game, what the player sees and what the robots
 * read all match. The game() helper turns a game into one string covering seats, table, history,
 * scores and round fields, so a single assertEquals compares everything. live() feeds it the
 * static state of PlayingActivity, and saved() feeds it the parsed save. Other tests cover the
 * pause queue of gameTimerHandler and the JSON form of cards, seat maps and history.
 */
package com.galsarix.callbreakpluslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import app.common.Prefs;
import app.game.CardView;
import app.game.CenterHistoryCards;
import app.game.GameState;
import app.game.PlayerInfo;
import app.game.Seat;
import app.game.TrickResult;
import app.game.UserDataMap;
import app.protocol.MessageType;
import app.scoreboard.ScoreBoardData;
import app.screen.ActivityResult;
import json.JsonHelper;

/**
 * Save and resume of a game and the pause queues of the game loop, driven as a player
 * would: the screen is opened with the "Resume" extra as the home screen opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveResumeTest {

    /**
     * Runs before each test. GameState is a static singleton and gameSpeed a static field, so both
     * are reset here to keep one test's round or speed from carrying into the next.
     */
    @Before
    public void freshGame() {
        GameState.instance = new GameState();
        PlayingActivity.gameSpeed = 1.0f;
    }

    static JSONObject save() throws Exception {
        // The stored text must be a JSON object; when it is not, the constructor throws and the
        // calling test fails, unless the caller catches it as stepsWaitWhilePaused... does.
        return new JSONObject(Prefs.getStringPref("ResumeGameData", null));
    }

    static MessageType phase() throws Exception {
        // The phase is stored as its own JSON string under KeyGamePhase and decoded through the
        // app's JsonHelper, so it names the game step the save was taken at.
        return JsonHelper.getInstance().fromJson(save().getString("KeyGamePhase"), MessageType.class);
    }

    /** Seats (hands as sets), the table in play order, the history, the scores and the round. */
    static String game(UserDataMap users, Map<Seat, CardView> center, CenterHistoryCards history, ScoreBoardData scores, GameState g) {
        // Builds one line per seat, then the table, then the finished tricks, then scores and
        // round fields. The result is only ever compared for equality, so the missing separators
        // do no harm.
        StringBuilder b = new StringBuilder();
        for (Seat seat : Seat.values()) {
            PlayerInfo p = users.userDataMap.get(seat);
            // A TreeSet sorts the hand, so two hands holding the same cards in a different order
            // give the same text.
            TreeSet<String> hand = new TreeSet<>();
            for (CardView card : p.cards) {
                hand.add(card.getCardString());
            }
            // For example, a seat that bid 3 and has won 1 hand shows "3/1" here, followed by its
            // dealer flag and its sorted hand.
            b.append(seat).append(p.userName).append(p.bid).append('/').append(p.handCount).append(p.isDealer).append(hand).append('\n');
        }
        // The table map is printed in its own iteration order, so a resumed table that lists its
        // cards in another play order would not match.
        b.append(cards(center)).append('\n');
        for (TrickResult trick : history.historyItems) {
            // Each trick is copied into a TreeMap so its seats come out in Seat order, whatever
            // map type the JSON reader produced for centerCards.
            b.append(trick.winnerSeat).append(cards(new TreeMap<>(trick.centerCards)));
        }
        // Scores are compared as their JSON text, so any field of ScoreBoardData that differs
        // shows up here.
        b.append('\n').append(JsonHelper.getInstance().toJson(scores)).append(g.currentRoundNumber).append(g.totalRounds)
                .append(g.currentDealerSeat).append(g.firstBidderSeat).append(g.currentBidderSeat).append(g.currentTurnUserSeat);
        return b.toString();
    }

    static String cards(Map<Seat, CardView> map) {
        // Lists "SEAT=card" pairs in the map's iteration order; a map of TOP then RIGHT gives
        // "[TOP=x, RIGHT=y]", with x and y being each card's getCardString().
        List<String> list = new ArrayList<>();
        for (Map.Entry<Seat, CardView> e : map.entrySet()) {
            list.add(e.getKey() + "=" + e.getValue().getCardString());
        }
        return list.toString();
    }

    static String live(PlayingActivity a) {
        // Reads the same five parts the save holds: the static player handler, history and score
        // data, the activity's own table map, and the GameState singleton.
        return game(PlayingActivity.allUserHandler, a.center4Cards, PlayingActivity.centerCardsHistory, PlayingActivity.scoreCardData, GameState.getInstance());
    }

    static String saved() throws Exception {
        JSONObject s = save();
        JsonHelper json = JsonHelper.getInstance();
        // The table is a Seat-to-CardView map, so it needs the type token from CardView to be read
        // back; the other parts are plain classes.
        Map<Seat, CardView> center = json.fromJson(s.getString("CenterCardData"), CardView.getTypeTokenCenter4Cards().getType());
        return game(json.fromJson(s.getString("UserData"), UserDataMap.class), center,
                json.fromJson(s.getString("CenterCardsHistory"), CenterHistoryCards.class),
                json.fromJson(s.getString("ScoreCardData"), ScoreBoardData.class),
                json.fromJson(s.getString("RoundData"), GameState.class));
    }

    /** What the player sees of the seats and the table: names, hands won/bid, dealer mark, card spots. */
    static String view(PlayingActivity a) {
        // Iterates userDataMap.values(), so the seat order is the map's own; the resumed screen
        // must give the same order for the strings to match.
        StringBuilder b = new StringBuilder();
        for (PlayerInfo p : PlayingActivity.allUserHandler.userDataMap.values()) {
            b.append(p.nameView.getText()).append(p.handCountView.getText()).append(p.dealerView.getVisibility()).append(' ');
        }
        for (CardView card : a.center4Cards.values()) {
            // Position, rotation and face-up state of each table card, so a resume that deals the
            // right cards to the wrong spots still fails.
            b.append(card.getX()).append(',').append(card.getY()).append(',').append(card.getRotation()).append(card.isShown()).append(' ');
        }
        // The history pager's page count shows whether earlier tricks were restored to the history
        // view.
        return b.append(a.historyPager.getAdapter().getCount()).toString();
    }

    /** The cards of earlier tricks, as the robots read them (played cards less the table). */
    static String earlierTricks(PlayingActivity a) {
        // Sorted, so only which cards were played counts, not the order they were stored in.
        TreeSet<String> cards = new TreeSet<>();
        for (CardView card : a.playedCards) {
            if (!a.center4Cards.containsValue(card)) {
                cards.add(card.getCardString());
            }
        }
        return cards.toString();
    }

    static boolean midTrick(PlayingActivity a) {
        // True only on the bottom player's turn with at least one card on the table and at least
        // one finished trick. This rules out the first trick of a round and a moment with an empty
        // table.
        return GameState.getInstance().bottomUserTurn && a.center4Cards.size() > 0 && PlayingActivity.centerCardsHistory.historyItems.size() > 0;
    }

    static boolean scoreBoardStarted(PlayingActivity a) {
        // peek leaves the intent in Robolectric's list, so scoreBoardResult can still take it off
        // later.
        return shadowOf(a).peekNextStartedActivity() != null;
    }

    /** The player leaves through the menu's LEAVE button; Android then tears the screen down. */
    static void leave(ActivityController<PlayingActivity> c) {
        // The click must start finishing the activity; the lifecycle calls that follow are made by
        // hand because Robolectric does not run them on its own.
        c.get().findViewById(R.id.btnLeavePlaying).performClick();
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
    }

    /** The score board the round opened hands its result back, as Android does. */
    static void scoreBoardResult(PlayingActivity a, ActivityResult result) {
        // getNextStartedActivity removes the board's intent from the list, and receiveResult
        // delivers the code to the playing screen's onActivityResult with no data intent.
        Intent board = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(board, result.getCode(), null);
    }

    @Test
    public void everyPhaseSavesTheGameAndItReadsBack() throws Exception {
        // The save is checked at two points of round one: mid-trick, where the phase must be
        // MSG_TURN_NEXT_USER, and when the score board opens with one round scored, where it must
        // be OPEN_SCORE_BOARD.
        PlayingActivity a = GameTestSupport.startPlaying(true).get();
        assertTrue(GameTestSupport.playUntil(a, 3, () -> midTrick(a), 60000));
        assertEquals(MessageType.MSG_TURN_NEXT_USER, phase());
        assertEquals(live(a), saved());

        assertTrue(GameTestSupport.playUntil(a, 3, () -> scoreBoardStarted(a), 120000));
        assertEquals(MessageType.OPEN_SCORE_BOARD, phase());
        assertEquals(1, PlayingActivity.scoreCardData.scoreDataList.size());
        assertEquals(live(a), saved());
    }

    @Test
    public void resumeMidTrickShowsTheSameTableAndPlaysOn() throws Exception {
        // Captures the game, the view and the robots' memory mid-trick, leaves, and opens a new
        // screen from the save.
        ActivityController<PlayingActivity> first = GameTestSupport.startPlaying(true);
        PlayingActivity a = first.get();
        assertTrue(GameTestSupport.playUntil(a, 3, () -> midTrick(a), 60000));
        String game = live(a);
        String view = view(a);
        String earlierTricks = earlierTricks(a);
        leave(first);

        PlayingActivity b = GameTestSupport.startPlaying(true).get();
        // The resume progress dialog must be up as soon as the screen is set up; the 3 s idle lets
        // the restore finish and the dialog close.
        assertTrue(b.progressDialog.isShowing());
        assertEquals("Resume...", b.progressDialog.statusView.getText().toString());
        GameTestSupport.idle(3000);
        assertFalse(b.progressDialog.isShowing());
        assertEquals(game, live(b));
        assertEquals(view, view(b));
        assertEquals(earlierTricks, earlierTricks(b));
        // The bottom player still has the turn, and the round plays on to its score board with
        // exactly one round of scores.
        assertTrue(GameState.getInstance().bottomUserTurn);
        assertTrue(GameTestSupport.playUntil(b, 3, () -> scoreBoardStarted(b), 120000));
        assertEquals(1, PlayingActivity.scoreCardData.scoreDataList.size());
    }

    @Test
    public void resumeMidBiddingInRoundTwoKeepsTheScoresAndANewGameSaveStartsAfresh() throws Exception {
        // Plays round one to its board, answers StartNewRound, and stops when the bottom player's
        // bid buttons show in round two.
        ActivityController<PlayingActivity> first = GameTestSupport.startPlaying(true);
        PlayingActivity a = first.get();
        assertTrue(GameTestSupport.playUntil(a, 3, () -> scoreBoardStarted(a), 120000));
        scoreBoardResult(a, ActivityResult.StartNewRound);
        assertTrue(GameTestSupport.playUntil(a, 3, () -> a.bottomBidLayout.getVisibility() == View.VISIBLE, 60000));
        assertEquals(MessageType.MSG_BID_NEXT_USER, phase());
        String game = live(a);
        String view = view(a);
        String earlierTricks = earlierTricks(a);
        leave(first);

        ActivityController<PlayingActivity> second = GameTestSupport.startPlaying(true);
        PlayingActivity b = second.get();
        GameTestSupport.idle(3000);
        assertEquals(game, live(b));
        assertEquals(view, view(b));
        // The resumed game keeps its round number and the round-one scores, so round two's board
        // ends with two rows.
        assertEquals(2, GameState.getInstance().currentRoundNumber);
        assertEquals(View.VISIBLE, b.bottomBidLayout.getVisibility());
        assertTrue(GameTestSupport.playUntil(b, 3, () -> scoreBoardStarted(b), 120000));
        assertEquals(2, PlayingActivity.scoreCardData.scoreDataList.size());

        // "New Game" from the score board saves START_NEW_GAME; resumed, that is a fresh game.
        scoreBoardResult(b, ActivityResult.StartNewGame);
        assertEquals(MessageType.START_NEW_GAME, phase());
        leave(second);
        // After a START_NEW_GAME save, the resumed screen starts a fresh game: phase GAME_START,
        // round 1, no scores, and 13 cards in every hand.
        PlayingActivity c = GameTestSupport.startPlaying(true).get();
        GameTestSupport.idle(4000);
        assertEquals(MessageType.GAME_START, phase());
        assertEquals(1, GameState.getInstance().currentRoundNumber);
        assertEquals(0, PlayingActivity.scoreCardData.scoreDataList.size());
        for (PlayerInfo p : PlayingActivity.allUserHandler.userDataMap.values()) {
            assertEquals(13, p.cards.size());
        }
        assertTrue(GameTestSupport.playUntil(c, 3, () -> c.bottomBidLayout.getVisibility() == View.VISIBLE, 60000));
    }

    @Test
    public void aSaveThatIsNotJsonStartsANewGame() throws Exception {
        // Writes unreadable text straight to the preference with commit, so it is stored before
        // the screen opens and reads it.
        Prefs.editor.putString("ResumeGameData", "not json").commit();
        PlayingActivity a = GameTestSupport.startPlaying(true).get();
        // No resume dialog appears for an unreadable save; the screen deals a new game, with 13
        // cards for the bottom seat, and reaches bidding.
        assertFalse(a.progressDialog.isShowing());
        GameTestSupport.idle(2000);
        assertEquals(MessageType.GAME_START, phase());
        assertEquals(13, PlayingActivity.allUserHandler.userDataMap.get(Seat.BOTTOM).cards.size());
        assertTrue(GameTestSupport.playUntil(a, 3, () -> a.bottomBidLayout.getVisibility() == View.VISIBLE, 60000));
    }

    @Test
    public void stepsWaitWhilePausedAndNothingRunsAfterLeaving() throws Exception {
        ActivityController<PlayingActivity> first = GameTestSupport.startPlaying(true);
        PlayingActivity a = first.get();
        // phase() throws while the save is missing or not yet readable, and that counts as "not
        // reached yet" instead of failing the poll.
        assertTrue(GameTestSupport.playUntil(a, 3, () -> {
            try {
                return phase() == MessageType.HANDLE_HAND_WINNER;
            } catch (Exception e) {
                return false;
            }
        }, 60000));
        // The save as it stands when the trick's winner step is pending, kept to show that nothing
        // rewrites it after leaving.
        String saved = Prefs.getStringPref("ResumeGameData", null);
        // The trick's winner step is posted; leaving drops it.
        a.findViewById(R.id.btnLeavePlaying).performClick();
        GameTestSupport.idle(3000);
        assertEquals(saved, Prefs.getStringPref("ResumeGameData", null));
        // No trick was moved into history, so the pending winner step never ran after the LEAVE
        // click.
        assertEquals(0, PlayingActivity.centerCardsHistory.historyItems.size());
        first.pause().stop().destroy();

        // Resumed and then paused (another screen in front): the winner step waits in the queue.
        ActivityController<PlayingActivity> second = GameTestSupport.startPlaying(true);
        PlayingActivity b = second.get();
        // Pausing right after set-up stands for another screen coming in front; the 5 s idle would
        // be ample for the winner step if it were not held.
        second.pause();
        GameTestSupport.idle(5000);
        assertEquals(4, b.center4Cards.size());
        assertEquals(0, PlayingActivity.centerCardsHistory.historyItems.size());
        // Exactly one step, the trick's winner step, is held in the pause queue.
        assertEquals(1, b.gameTimerHandler.runnableQueue.size());
        second.resume();
        // The queue empties as soon as resume is called, and the held step runs within the next 3
        // s: the trick enters history and the table no longer holds 4 cards.
        assertTrue(b.gameTimerHandler.runnableQueue.isEmpty());
        GameTestSupport.idle(3000);
        assertEquals(1, PlayingActivity.centerCardsHistory.historyItems.size());
        assertNotEquals(4, b.center4Cards.size());
    }

    @Test
    public void pauseQueuesReplayInOrderOnResume() {
        // Three steps are scheduled 200 ms ahead while the screen is paused. Nothing runs during
        // 1000 ms of pause. After resume, nothing has run at 150 ms, and all three have run in
        // order by 250 ms, so the delay counts from resume, not from scheduling.
        ActivityController<PlayingActivity> c = GameTestSupport.startPlaying(true);
        c.pause();
        List<String> ran = new ArrayList<>();
        for (String step : new String[] {"a", "b", "c"}) {
            c.get().gameTimerHandler.schedule(() -> ran.add(step), 200);
        }
        GameTestSupport.idle(1000);
        assertTrue(ran.isEmpty());
        c.resume();
        GameTestSupport.idle(150);
        assertTrue(ran.isEmpty());
        GameTestSupport.idle(100);
        assertEquals(List.of("a", "b", "c"), ran);
    }

    @Test
    public void savedJsonRoundTripsCardsSeatMapAndHistory() {
        // Checks the JSON form that save and resume rely on, for a single card, a seat-to-card map
        // and a history of tricks.
        JsonHelper json = JsonHelper.getInstance();
        CardView ace = new CardView(RuntimeEnvironment.getApplication());
        ace.setFromString("s-14");
        // A card serialises to its rank and suit only; reading it back gives a card that isSameAs
        // the original.
        assertEquals("{\"CardRank\":14,\"CardSuit\":\"SPADE\"}", json.toJson(ace));
        assertTrue(ace.isSameAs(json.fromJson(json.toJson(ace), CardView.class)));

        Map<Seat, CardView> trick = new LinkedHashMap<>();
        String[] faces = {"h-10", "h-14", "s-2", "c-13"};
        Seat[] order = {Seat.TOP, Seat.RIGHT, Seat.BOTTOM, Seat.LEFT};
        for (int i = 0; i < 4; i++) {
            CardView card = new CardView(RuntimeEnvironment.getApplication());
            card.setFromString(faces[i]);
            trick.put(order[i], card);
        }
        String map = json.toJsonOfType(trick, CardView.getTypeTokenCenter4Cards().getType());
        Map<Seat, CardView> back = json.fromJson(map, CardView.getTypeTokenCenter4Cards().getType());
        // cards() compares in iteration order, so this also checks that the map read back keeps
        // the TOP, RIGHT, BOTTOM, LEFT order it was written in.
        assertEquals(cards(trick), cards(back));

        CenterHistoryCards history = new CenterHistoryCards();
        TrickResult result = new TrickResult();
        result.centerCards = trick;
        result.winnerSeat = Seat.BOTTOM;
        history.historyItems.add(result);
        String text = json.toJson(history);
        CenterHistoryCards read = json.fromJson(text, CenterHistoryCards.class);
        assertEquals(Seat.BOTTOM, read.historyItems.get(0).winnerSeat);
        assertEquals(cards(trick), cards(read.historyItems.get(0).centerCards));
        // Writing the read-back history again gives the same text, so nothing is lost or added in
        // one round trip.
        assertEquals(text, json.toJson(read));
    }
}
