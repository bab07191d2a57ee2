// Stand-in for Play Games' com.google.android.gms.games.PlayersClient: the player is the signed-in account.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {
    private final GoogleSignInAccount account;

    PlayersClient(GoogleSignInAccount account) {
        this.account = account;
    }

    /** A local account has only its name, which serves as the player's id and display name. */
    public Task<Player> getCurrentPlayer() {
        return Tasks.forResult(new Player(account.getEmail(), account.getEmail()));
    }
}
