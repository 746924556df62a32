package game.play.listener;

import com.galsarix.callbreakpluslite.PlayingActivity;

import app.cyranix.listeners.PauseResumeCallback;

import org.json.JSONObject;

/**
 * Starts the game on the playing screen: a saved game is loaded, otherwise a round is dealt.
 */
public class MessageRouter {
    public final PlayingActivity activity;

    public MessageRouter(PlayingActivity activity) {
        this.activity = activity;
    }

    public void start(boolean resume, JSONObject saved) {
        // Each start makes a new PauseResumeCallback and hands it both arguments as given.
        new PauseResumeCallback(activity).onResponse(resume, saved);
    }
}
