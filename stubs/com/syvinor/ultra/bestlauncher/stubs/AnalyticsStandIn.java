package com.syvinor.ultra.bestlauncher.stubs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * STAND-IN for the analytics service, which this build does not ship. It only records each event
 * name in memory, in order, for this process.
 */
public class AnalyticsStandIn {
    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void logEvent(String name) {
        events.add(name);
    }

    public static List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
