/*
 * Opens ScoreBoardActivity from the playing screen for a result. It passes two extras: whether the
 * board was opened from a button click and whether the game has ended.
 */
package app.cyranix.listeners;

import android.content.Intent;

import app.screen.ScreenType;
import com.galsarix.callbreakpluslite.PlayingActivity;
import com.galsarix.callbreakpluslite.R;
import com.galsarix.callbreakpluslite.ScoreBoardActivity;

public class OpenScoreBoardRunnable implements Runnable {
    public final PlayingActivity activity;
    public final boolean fromButton;
    public final boolean endGame;

    public OpenScoreBoardRunnable(PlayingActivity activity, boolean fromButtonClick, boolean endGame) {
        this.activity = activity;
        this.fromButton = fromButtonClick;
        this.endGame = endGame;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, ScoreBoardActivity.class);
        intent.putExtra("FromButtonClick", fromButton);
        intent.putExtra("EndGame", endGame);
        // The request code comes from ScreenType.ScoreBoard, so the activity can match the result
        // when the board returns.
        activity.startActivityForResult(intent, ScreenType.ScoreBoard.getCode());
        // Slides the board in from the right; the exit animation of 0 leaves the playing screen
        // unanimated.
        activity.overridePendingTransition(R.anim.anim_translate_normal_from_right_to_center, 0);
    }
}
