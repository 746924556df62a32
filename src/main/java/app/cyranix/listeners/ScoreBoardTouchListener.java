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
            // 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; other actions change
            // nothing.
            case 0:
                ScoreBoardActivity.setScoreCardHidden(this.activity, true);
                break;
            case 1:
            case 3:
                ScoreBoardActivity.setScoreCardHidden(this.activity, false);
                break;
        }
        // Returning false leaves the event for other handlers.
        return false;
    }
}
