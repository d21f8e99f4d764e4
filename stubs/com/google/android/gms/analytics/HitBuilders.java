package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics hit builders, not the real service.
 */
public final class HitBuilders {

    /** Builds an event hit. */
    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder setCategory(String category) {
            hit.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("label", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            hit.put("value", String.valueOf(value));
            return this;
        }

        /**
         * Hits here use plain key names; the analytics library's builders key them by Measurement
         * Protocol parameters instead.
         */
        public Map<String, String> build() {
            Map<String, String> built = new HashMap<>(hit);
            built.put("type", "event");
            return built;
        }
    }

    /** Builds a screen view hit. */
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> built = new HashMap<>();
            built.put("type", "screenview");
            return built;
        }
    }
}
