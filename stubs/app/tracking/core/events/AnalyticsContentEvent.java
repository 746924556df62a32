package app.tracking.core.events;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the outside analytics service: a content view with its attributes.
 */
public class AnalyticsContentEvent {
    public final Map<String, Object> attributes = new HashMap<>();
}
