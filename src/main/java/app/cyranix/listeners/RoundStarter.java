package app.cyranix.listeners;

import app.common.ActionCallback;
import app.tracking.core.events.AnalyticsClient;
import app.tracking.core.events.AnalyticsEvent;

/**
 * Used as ShareClickListener's share callback. Confirming only logs an analytics
 * event.
 */
public class RoundStarter implements ActionCallback {

    public RoundStarter(ShareClickListener listener) {
    }

    @Override
    public void onConfirm() {
        AnalyticsEvent shareApp = new AnalyticsEvent("Share App Clicked");
        AnalyticsClient.getInstance().logEvent(shareApp);
    }
}
