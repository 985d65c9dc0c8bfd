// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig): no Firebase server is
// reached. A value is its default, overridden by what the server has published once
// fetchAndActivate runs; an unset key gives "" or 0.
package com.google.firebase.remoteconfig;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    /** What the server has published: only a test's own call fills it. */
    public static final Map<String, Object> published = new HashMap<>();

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> activated = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public synchronized void setDefaults(Map<String, ?> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        Log.i("FirebaseRemoteConfig", "minimumFetchIntervalInSeconds " + settings.minimumFetchIntervalInSeconds);
    }

    /**
     * Copies published at once and ignores the minimum interval; Firebase fetches over the network
     * and answers later through a Task.
     */
    public synchronized void fetchAndActivate() {
        activated.clear();
        activated.putAll(published);
    }

    public synchronized String getString(String key) {
        Object value = activated.containsKey(key) ? activated.get(key) : defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public long getLong(String key) {
        String value = getString(key);
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }
}
