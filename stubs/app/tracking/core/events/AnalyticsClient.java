package app.tracking.core.events;

import android.util.Log;

/**
 * Stand-in for the outside analytics service, which cannot be had here: it only writes each
 * event to the log.
 */
public final class AnalyticsClient {
    public static final String TAG = "Analytics";
    public static AnalyticsClient instance;

    public static AnalyticsClient getInstance() {
        if (instance == null) {
            instance = new AnalyticsClient();
        }
        return instance;
    }

    public void logEvent(AnalyticsEvent event) {
        Log.i(TAG, event.name + " " + event.attributes);
    }

    public void logContentView(AnalyticsContentEvent event) {
        Log.i(TAG, "ContentView " + event.attributes);
    }
}
