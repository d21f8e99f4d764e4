package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics hit builders, not the real service.
 */
public final class e {

    /** Builds an event hit. */
    public static class a {
        private final Map<String, String> hit = new HashMap<>();

        public a a(String category) {
            hit.put("category", category);
            return this;
        }

        public a b(String action) {
            hit.put("action", action);
            return this;
        }

        public a c(String label) {
            hit.put("label", label);
            return this;
        }

        public a a(long value) {
            hit.put("value", String.valueOf(value));
            return this;
        }

        public Map<String, String> a() {
            Map<String, String> built = new HashMap<>(hit);
            built.put("type", "event");
            return built;
        }
    }

    /** Builds a screen view hit. */
    public static class d {
        public Map<String, String> a() {
            Map<String, String> built = new HashMap<>();
            built.put("type", "screenview");
            return built;
        }
    }
}
