// Stand-in for Play Games' com.google.android.gms.games.achievement.AchievementBuffer (the loaded achievements).
package com.google.android.gms.games.achievement;

import java.util.Iterator;
import java.util.List;

public class AchievementBuffer implements Iterable<Achievement> {
    private final List<Achievement> achievements;

    public AchievementBuffer(List<Achievement> achievements) {
        this.achievements = achievements;
    }

    @Override
    public Iterator<Achievement> iterator() {
        return achievements.iterator();
    }

    /** The list is all this buffer holds, so there is nothing more to free. */
    public void release() {
    }
}
