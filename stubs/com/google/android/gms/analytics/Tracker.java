package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for an analytics tracker, not the real service: each hit sent is kept, with the screen
 * and app version set before it.
 */
public final class Tracker {
    private final Map<String, String> fields = new HashMap<>();
    public final List<Map<String, String>> hits = new ArrayList<>();

    /**
     * This does nothing here, whereas the analytics tracker reports uncaught exceptions.
     */
    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }

    public void enableAdvertisingIdCollection(boolean enable) {
    }

    public void setScreenName(String screen) {
        fields.put("screen", screen);
    }

    public void setAppVersion(String appVersion) {
        fields.put("appVersion", appVersion);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(fields);
        sent.putAll(hit);
        hits.add(sent);
    }
}
