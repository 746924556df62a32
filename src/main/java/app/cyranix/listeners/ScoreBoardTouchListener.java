package app.cyranix.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.galsarix.callbreakpluslite.ScoreBoardActivity;

/**
 * "See playing": hides the score card while the view is held, so the table shows, and shows it
 * again on release.
 */
public class ScoreBoardTouchListener implements View.OnTouchListener {
    public final ScoreBoardActivity activity;

    public ScoreBoardTouchListener(ScoreBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // hide while held, show on release
        switch (event.getActionMasked()) {
            // other actions change nothing
            case MotionEvent.ACTION_DOWN:
                ScoreBoardActivity.setScoreCardHidden(this.activity, true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ScoreBoardActivity.setScoreCardHidden(this.activity, false);
                break;
        }
        // Returning false leaves the event for other handlers.
        return false;
    }
}
