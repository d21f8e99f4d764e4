package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * Stand-in for the games service, not the real service: leaderboards keep the scores submitted to
 * them and achievements the ids unlocked, in memory.
 */
public final class Games {
    public static final Api API = new Api();
    public static final Scope SCOPE_GAMES = new Scope();
    /**
     * One in-memory instance each, shared process-wide; the real service keeps this server-side.
     */
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Achievements Achievements = new Achievements();

    /** Action of the Intent that shows a leaderboard. */
    public static final String SHOW_LEADERBOARD = "stub.games.SHOW_LEADERBOARD";
}
