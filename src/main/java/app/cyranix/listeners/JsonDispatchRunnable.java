/*
 * Runnable that passes a stored JSONObject to loadGame on the PauseResumeCallback's activity, for
 * a deferred game load.
 */
package app.cyranix.listeners;

import org.json.JSONObject;

public class JsonDispatchRunnable implements Runnable {
    public final PauseResumeCallback target;
    public final JSONObject json;

    public JsonDispatchRunnable(PauseResumeCallback target, JSONObject json) {
        this.target = target;
        this.json = json;
    }

    @Override
    public void run() {
        this.target.activity.loadGame(json);
    }
}
