// Stand-in for Answers, which no registry here serves; see README.md.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named event with its attributes, in the order they were put.
 */
public class CustomEvent
{
    private final String eventName;
    private final Map<String, String> attributes = new LinkedHashMap<>();

    public CustomEvent(String EventName)
    {
        eventName = EventName;
    }

    public CustomEvent putCustomAttribute(String key, String value)
    {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString()
    {
        return eventName + " " + attributes;
    }
}
