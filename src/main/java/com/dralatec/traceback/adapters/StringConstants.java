/*
 * Holds event names and JSON keys as compile-time constants; javac copies such values into every
 * class that reads them, so a change here takes effect only once those classes are recompiled.
 */
package com.dralatec.traceback.adapters;

/** Wire names: the events that the library sends and the JSON keys that it reads and writes. */
final class StringConstants {
    static final String reportLabelKey = "label";
    static final String reportTypeKey = "type";
    static final String reportTimeKey = "time";

    /**
     * Each gesture has its own event name; input and input_at are separate names, not one name
     * with a flag.
     */
    static final String swipeEvent = "swipe";
    static final String tapEvent = "tap";
    static final String positionEvent = "position";
    static final String hoverEvent = "hover";
    static final String focusEvent = "focus";
    static final String inputEvent = "input";
    static final String inputAtEvent = "input_at";

    static final String activityResumedEvent = "activity_resumed";
    static final String activityPausedEvent = "activity_paused";

    /**
     * Targeting keys; singular and plural forms such as interest and interests, or tag and tags,
     * are distinct keys and are not merged here.
     */
    static final String CREATIVE_TYPE = "creative_type";
    static final String KEYWORDS = "keywords";
    static final String INTEREST = "interest";
    static final String INTERESTS = "interests";
    static final String TAG = "tag";
    static final String TAGS = "tags";
    static final String CATEGORIES = "categories";
    static final String HOSTS = "hosts";
    static final String AGES = "ages";
    static final String REGIONS = "regions";

    private StringConstants() {
    }
}
