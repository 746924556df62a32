package app.tracking.core.events;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the outside analytics service: a named event with its attributes.
 */
public class AnalyticsEvent {
    public final String name;
    public final Map<String, Object> attributes = new HashMap<>();

    public AnalyticsEvent(String name) {
        this.name = name;
    }

    public AnalyticsEvent putAttribute(String key, Number value) {
        attributes.put(key, value);
        return this;
    }
}
