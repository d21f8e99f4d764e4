package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics service, not the real service: it makes trackers that keep their
 * hits in memory and sends nothing.
 */
public final class GoogleAnalytics {
    private static final GoogleAnalytics instance = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return instance;
    }

    /** Sets how often hits are dispatched; this stand-in dispatches none. */
    public void setLocalDispatchPeriod(int seconds) {
    }

    /**
     * trackingId is ignored here, whereas the analytics library makes a tracker for that property.
     */
    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
