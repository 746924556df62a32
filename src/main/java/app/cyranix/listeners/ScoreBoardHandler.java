/*
 * Message handler for the score board screen: after GameHandler's own handling, a message with
 * code 100 closes the screen through finishScreenOf.
 */
package app.cyranix.listeners;

import android.app.Activity;
import android.os.Message;

import handler.GameHandler;
import com.galsarix.callbreakpluslite.ScoreBoardActivity;

public class ScoreBoardHandler extends GameHandler {
    public final ScoreBoardActivity activity;

    public ScoreBoardHandler(ScoreBoardActivity activity, Activity target, String name) {
        super(target, name);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Null messages and any other code are ignored here.
        if (msg != null && msg.what == 100) {
            ScoreBoardActivity.finishScreenOf(this.activity);
        }
    }
}
