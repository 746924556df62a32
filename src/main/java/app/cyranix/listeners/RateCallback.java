/*
 * Receives the outcome of the rate dialog that RateClickListener opens and reports it as an
 * analytics event. The listener passed to the constructor is not stored.
 */
package app.cyranix.listeners;

import app.common.RateDialogCallback;
import app.tracking.core.events.AnalyticsClient;
import app.tracking.core.events.AnalyticsEvent;

public class RateCallback implements RateDialogCallback {

    public RateCallback(RateClickListener listener) {
    }

    /**
     * Both outcomes send a Rate analytics event with ONCLICK TRUE; only VALUE differs.
     */
    @Override
    public void onRateLater() {
        AnalyticsEvent rate = new AnalyticsEvent("Rate");
        rate.attributes.put("VALUE", "FAILED");
        rate.attributes.put("ONCLICK", "TRUE");
        AnalyticsClient.getInstance().logEvent(rate);
    }

    @Override
    public void onRate() {
        AnalyticsEvent rate = new AnalyticsEvent("Rate");
        rate.attributes.put("VALUE", "SUCCESS");
        rate.attributes.put("ONCLICK", "TRUE");
        AnalyticsClient.getInstance().logEvent(rate);
    }
}
