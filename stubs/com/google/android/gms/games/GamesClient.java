// Stand-in for Play Games' com.google.android.gms.games.GamesClient (the game service's settings screen).
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesClient {
    GamesClient() {}

    /** A plain intent for the settings screen. */
    public Task<Intent> getSettingsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_SETTINGS"));
    }
}
