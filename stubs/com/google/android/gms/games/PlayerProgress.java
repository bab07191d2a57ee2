// Part of the Play Games stand-in (com.google.android.gms.games): one player's scores, unlocked achievements and steps, kept in the app's preferences.
package com.google.android.gms.games;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Map;
import java.util.TreeSet;

final class PlayerProgress {
    private static final String PREFS = "com.google.android.gms.games.standin";

    private final SharedPreferences prefs;
    private final String prefix;

    PlayerProgress(Context context, GoogleSignInAccount account) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefix = account.getEmail() + "|";
    }

    /** Null until a score was submitted. */
    Long bestScore(String leaderboardId) {
        String key = prefix + "score|" + leaderboardId;
        return prefs.contains(key) ? prefs.getLong(key, 0) : null;
    }

    /** A leaderboard keeps the player's best score. */
    void submitScore(String leaderboardId, long score) {
        Long best = bestScore(leaderboardId);
        // Higher always counts as better here; a Play Games leaderboard may rank lower scores
        // first.
        if (best == null || score > best) {
            prefs.edit().putLong(prefix + "score|" + leaderboardId, score).apply();
        }
    }

    void unlock(String achievementId) {
        prefs.edit().putBoolean(prefix + "unlocked|" + achievementId, true).apply();
    }

    boolean isUnlocked(String achievementId) {
        return prefs.getBoolean(prefix + "unlocked|" + achievementId, false);
    }

    /** Steps never go back. */
    void setSteps(String achievementId, int steps) {
        if (steps > steps(achievementId)) {
            prefs.edit().putInt(prefix + "steps|" + achievementId, steps).apply();
        }
    }

    int steps(String achievementId) {
        return prefs.getInt(prefix + "steps|" + achievementId, 0);
    }

    /** The achievements this player has been sent anything for. */
    TreeSet<String> achievementIds() {
        TreeSet<String> ids = new TreeSet<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String key = entry.getKey();
            if (key.startsWith(prefix + "unlocked|")) ids.add(key.substring((prefix + "unlocked|").length()));
            if (key.startsWith(prefix + "steps|")) ids.add(key.substring((prefix + "steps|").length()));
        }
        return ids;
    }
}
