package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the games service's achievements, not the real service: it keeps the ids
 * unlocked, in memory.
 */
public final class Achievements {
    public final Set<String> unlocked = new HashSet<>();

    public void unlock(GoogleApiClient client, String id) {
        // Ignores client; real unlocks go to the server.
        unlocked.add(id);
    }
}
