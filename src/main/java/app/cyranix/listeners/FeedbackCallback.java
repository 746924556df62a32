/*
 * Action callback given to the feedback mail helper; when confirmed, it logs a "FeedBack(Mail)"
 * analytics event with a fixed Version attribute. The constructor ignores its argument.
 */
package app.cyranix.listeners;

import app.common.ActionCallback;
import app.tracking.core.events.AnalyticsClient;
import app.tracking.core.events.AnalyticsEvent;

public class FeedbackCallback implements ActionCallback
{
    public FeedbackCallback(FeedbackClickListener feedbackClickListener)
    {
    }

    @Override
    public void onConfirm()
    {
        AnalyticsEvent event = new AnalyticsEvent("FeedBack(Mail)");
        event.attributes.put("Version", "1.0.2");

        AnalyticsClient.getInstance().logEvent(event);
    }
}
