// Stand-in for Play Games' com.google.android.gms.games.AchievementsClient: keeps the unlocks and steps it is sent.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class AchievementsClient {
    private final PlayerProgress progress;

    AchievementsClient(PlayerProgress progress) {
        this.progress = progress;
    }

    /** Every achievement this player was sent an unlock or steps for. */
    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        List<Achievement> achievements = new ArrayList<>();
        for (String id : progress.achievementIds()) {
            int state = progress.isUnlocked(id) ? Achievement.STATE_UNLOCKED : Achievement.STATE_REVEALED;
            achievements.add(new Achievement(id, state, progress.steps(id)));
        }
        return Tasks.forResult(new AnnotatedData<>(new AchievementBuffer(achievements)));
    }

    public void unlock(String id) {
        progress.unlock(id);
    }

    /**
     * No step total is known here, so reaching it never unlocks the achievement, unlike Play
     * Games.
     */
    public void setSteps(String id, int numSteps) {
        progress.setSteps(id, numSteps);
    }

    /** A plain intent for the achievements screen. */
    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
    }
}
