// Stand-in for Play Games' com.google.android.gms.games.LeaderboardsClient: keeps the best score it is sent.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {
    private final PlayerProgress progress;

    LeaderboardsClient(PlayerProgress progress) {
        this.progress = progress;
    }

    /** Holds null while the player has no score on the leaderboard. */
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int timeSpan, int collection) {
        Long best = progress.bestScore(leaderboardId);
        return Tasks.forResult(new AnnotatedData<>(best == null ? null : new LeaderboardScore(best)));
    }

    public void submitScore(String leaderboardId, long score) {
        progress.submitScore(leaderboardId, score);
    }

    /** A plain intent for the leaderboard's screen. */
    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboardId", leaderboardId));
    }
}
