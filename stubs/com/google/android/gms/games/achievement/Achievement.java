// Stand-in for Play Games' com.google.android.gms.games.achievement.Achievement (one achievement of the player).
package com.google.android.gms.games.achievement;

public class Achievement {
    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;

    private final String achievementId;
    private final int state;
    private final int currentSteps;

    /**
     * A public constructor, where Play Games' Achievement is an interface that only the library
     * fills in.
     */
    public Achievement(String achievementId, int state, int currentSteps) {
        this.achievementId = achievementId;
        this.state = state;
        this.currentSteps = currentSteps;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public int getState() {
        return state;
    }

    public int getCurrentSteps() {
        return currentSteps;
    }
}
