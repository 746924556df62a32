package com.galsarix.callbreakpluslite;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.common.BaseActivity;
import app.game.CardView;
import app.game.GameState;
import app.game.RoundLimit;
import app.game.Seat;

/**
 * Drives the app as a player would: time passes on the main looper, taps go to the views.
 */
final class GameTestSupport {

    /**
     * Runs everything posted on the main looper within the next ms of its paused clock, so delays
     * the app posts fire without real waiting.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Runs the splash screen, which measures the screen and the card size as every start does,
     * and takes the home screen intent that it sends (from both of Robolectric's lists).
     */
    static void measureScreen() {
        SplashScreenGame splash = Robolectric.buildActivity(SplashScreenGame.class).setup().get();
        idle(2500);
        // Started intents are kept where every activity's shadow reads them, so a leftover splash
        // intent would be the first one a test takes.
        shadowOf(splash).getNextStartedActivity();
        shadowOf(splash).getNextStartedActivityForResult();
        // Zero lets the next tap through the click guard whatever the clock reads.
        BaseActivity.lastClickTime = 0;
    }

    /** Sets up a new game of {@code rounds} as the home screen's round choice does. */
    static void chooseRounds(RoundLimit rounds) {
        GameState.getInstance().currentRoundNumber = 1;
        GameState.getInstance().bottomUserTurn = false;
        GameState.getInstance().totalRounds = rounds;
    }

    /** Opens the playing screen as the home screen does, with or without the "Resume" extra. */
    static ActivityController<PlayingActivity> startPlaying(boolean resume) {
        measureScreen();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayingActivity.class);
        if (resume) {
            intent.putExtra("Resume", true);
        }
        return Robolectric.buildActivity(PlayingActivity.class, intent).setup();
    }

    /** One touch down on a card, as a finger would send it. */
    static void touch(View card) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, card.getX(), card.getY(), 0);
        card.dispatchTouchEvent(down);
        down.recycle();
    }

    /** The first card of the player's hand that the rules let the player play, or null. */
    static CardView firstAllowedCard() {
        for (CardView card : PlayingActivity.allUserHandler.userDataMap.get(Seat.BOTTOM).cards) {
            if (card.isClickable()) {
                return card;
            }
        }
        return null;
    }

    /**
     * Plays on: bids {@code bid} when the bid panel shows and plays the first allowed card on the
     * player's turn, until {@code done} holds or {@code maxMs} of game time have passed.
     */
    static boolean playUntil(PlayingActivity activity, int bid, BooleanSupplier done, long maxMs) {
        // Game time goes in 100 ms steps, so 60000 gives at most 600 rounds of checking and
        // acting.
        for (long t = 0; t < maxMs; t += 100) {
            if (done.getAsBoolean()) {
                return true;
            }
            if (activity.bottomBidLayout.getVisibility() == View.VISIBLE) {
                // The bid picks its button by name, so bid 3 presses btnBid3; the bid must match
                // an existing btnBidN id.
                activity.findViewById(activity.getResources().getIdentifier("btnBid" + bid, "id", activity.getPackageName())).performClick();
            } else if (GameState.getInstance().bottomUserTurn && firstAllowedCard() != null) {
                CardView card = firstAllowedCard();
                touch(card);
                touch(card);
            }
            idle(100);
        }
        // Checked once more so that a state reached during the last idle still counts.
        return done.getAsBoolean();
    }
}
