// Stand-in for Play Games' com.google.android.gms.games.leaderboard.LeaderboardVariant (time span and collection of a leaderboard).
package com.google.android.gms.games.leaderboard;

public final class LeaderboardVariant {
    public static final int TIME_SPAN_ALL_TIME = 2;
    public static final int COLLECTION_PUBLIC = 0;

    private LeaderboardVariant() {}
}
