package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics service, not the real service: it makes trackers that keep their
 * hits in memory and sends nothing.
 */
public final class d {
    private static final d instance = new d();

    public static d a(Context context) {
        return instance;
    }

    /** Sets how often hits are dispatched; this stand-in dispatches none. */
    public void a(int seconds) {
    }

    public h a(String trackingId) {
        return new h();
    }
}
