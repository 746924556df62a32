/*
 * Runnable that scrolls the score board list to its last row, counted by the adapter's scoreRows,
 * so the scroll can be posted to run later.
 */
package app.cyranix.listeners;

import androidx.recyclerview.widget.RecyclerView;

import app.scoreboard.ScoreBoardAdapter;
import com.galsarix.callbreakpluslite.ScoreBoardActivity;

public class ScoreBoardScrollRunnable implements Runnable {
    public final ScoreBoardActivity activity;
    public final ScoreBoardAdapter history;

    public ScoreBoardScrollRunnable(ScoreBoardActivity activity, ScoreBoardAdapter history) {
        this.activity = activity;
        this.history = history;
    }

    @Override
    public void run() {
        RecyclerView scoreBoardList = ScoreBoardActivity.getScoreBoardList(this.activity);
        // scroll to the latest row
        scoreBoardList.scrollToPosition(this.history.scoreRows.size() - 1);
    }
}
