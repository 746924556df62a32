package handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Runs the delayed steps of a screen on the main thread. While paused, scheduled steps wait in
 * three parallel queues (a null message marks a delayed runnable), which the screen replays in
 * order when it resumes.
 */
public class GameHandler extends Handler {
    public final Activity activity;
    public final String name;
    public boolean paused = false;
    public final Vector<Message> messageQueue = new Vector<>();
    public final ArrayList<Runnable> runnableQueue = new ArrayList<>();
    public final ArrayList<Long> delayQueue = new ArrayList<>();

    public GameHandler(Activity activity, String name) {
        // Uses the main looper, so steps run on the UI thread whatever thread schedules them.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.name = name;
    }

    public void schedule(Runnable runnable, long delay) {
        if (paused) {
            // The three lists grow together, so index i in each is one step. The null marks that
            // step as a delayed runnable rather than a message.
            messageQueue.add(null);
            runnableQueue.add(runnable);
            delayQueue.add(delay);
        } else {
            postDelayed(runnable, delay);
        }
    }
}
