// Stand-in for Google Analytics (not served here): no analytics server; hits go to the Android log.
package com.google.android.gms.analytics;

import java.util.Map;
import java.util.TreeMap;

public class HitBuilders {

    public static class EventBuilder {

        private final Map<String, String> hit = new TreeMap<>();

        public EventBuilder setCategory(String category) {
            hit.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("action", action);
            return this;
        }

        public Map<String, String> build() {
            Map<String, String> built = new TreeMap<>(hit);
            // Plain keys like type here; the real library keys hits by parameter, such as &t.
            built.put("type", "event");
            return built;
        }
    }

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> built = new TreeMap<>();
            built.put("type", "screenview");
            return built;
        }
    }
}
