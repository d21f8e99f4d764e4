package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the games service's leaderboards, not the real service: it keeps the last score
 * submitted to each leaderboard id, in memory.
 */
public final class Leaderboards {
    public final Map<String, Long> scores = new HashMap<>();

    /** The Intent for the screen of leaderboard id. */
    public Intent getLeaderboardIntent(GoogleApiClient client, String id) {
        return new Intent(Games.SHOW_LEADERBOARD).putExtra("leaderboard", id);
    }

    public void submitScore(GoogleApiClient client, String id, long score) {
        // Keeps the last score and ignores client; the real service keeps each player's best.
        scores.put(id, score);
    }
}
