package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.f;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the games service, not the real service: leaderboards keep the scores submitted to
 * them and achievements the ids unlocked, in memory.
 */
public final class b_2 {
    public static final com.google.android.gms.common.api.a d = new com.google.android.gms.common.api.a();
    public static final com.google.android.gms.common.api.a b = new com.google.android.gms.common.api.a();
    public static final Leaderboards i = new Leaderboards();
    public static final Achievements g = new Achievements();

    /** Action of the Intent that shows a leaderboard. */
    public static final String SHOW_LEADERBOARD = "stub.games.SHOW_LEADERBOARD";

    public static final class Leaderboards {
        /** The last score submitted to each leaderboard id. */
        public final Map<String, Long> scores = new HashMap<>();

        /** The Intent for the screen of leaderboard id. */
        public Intent a(f client, String id) {
            return new Intent(SHOW_LEADERBOARD).putExtra("leaderboard", id);
        }

        public void a(f client, String id, long score) {
            scores.put(id, score);
        }
    }

    public static final class Achievements {
        public final Set<String> unlocked = new HashSet<>();

        public void a(f client, String id) {
            unlocked.add(id);
        }
    }
}
