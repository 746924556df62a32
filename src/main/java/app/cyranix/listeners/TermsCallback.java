/*
 * Action callback that, once confirmed, logs a "Term and Conditions" analytics event with a fixed
 * Version attribute; the terms click listener it receives is not kept.
 */
package app.cyranix.listeners;

import app.common.ActionCallback;
import app.tracking.core.events.AnalyticsClient;
import app.tracking.core.events.AnalyticsEvent;

public class TermsCallback implements ActionCallback
{
    public TermsCallback(TermsClickListener termsClickListener)
    {
        
    }

    @Override
    public void onConfirm()
    {
        AnalyticsEvent event = new AnalyticsEvent("Term and Conditions");
        event.attributes.put("Version", "1.0.2");

        AnalyticsClient.getInstance().logEvent(event);
    }
}
