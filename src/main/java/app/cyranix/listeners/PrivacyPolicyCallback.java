/*
 * Action callback that, when confirmed, logs a "PrivacyPolicy" analytics event carrying a fixed
 * Version attribute. Its constructor takes the click listener but stores nothing.
 */
package app.cyranix.listeners;

import app.common.ActionCallback;
import app.tracking.core.events.AnalyticsClient;
import app.tracking.core.events.AnalyticsEvent;

public class PrivacyPolicyCallback implements ActionCallback
{
    public PrivacyPolicyCallback(PrivacyClickListener privacyClickListener)
    {
    }

    @Override
    public void onConfirm()
    {
        AnalyticsEvent event = new AnalyticsEvent("PrivacyPolicy");
        event.attributes.put("Version", "1.0.2");

        AnalyticsClient.getInstance().logEvent(event);
    }
}
