// Stand-in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignIn: a local sign-in service, no Google account.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The sign-in screen is whoever answers GoogleSignInClient.getSignInIntent(), the way an account
 * picker answers: result data whose AccountManager.KEY_ACCOUNT_NAME extra names the account. That
 * account is kept in the app's preferences until signOut, as a device keeps it across launches. A
 * screen that failed answers with a Status extra ("googleSignInStatus") instead.
 */
public final class GoogleSignIn {
    /** The status of a sign-in the user backed out of. */
    private static final int SIGN_IN_CANCELLED = 12501;
    private static final String ACCOUNT_TYPE = "com.google";
    private static final String PREFS = "com.google.android.gms.signin.standin";
    private static final String KEY_NAME = "accountName";
    /** The extra a failed sign-in screen puts its Status in. */
    private static final String EXTRA_STATUS = "googleSignInStatus";
    /** The application of the latest client: getSignedInAccountFromIntent has no context of its own. */
    private static Context appContext;

    private GoogleSignIn() {}

    /**
     * The options are ignored, so requested scopes or email change nothing here, unlike Google
     * Sign-In.
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        appContext = context.getApplicationContext();
        return new GoogleSignInClient(appContext);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String name = prefs(context).getString(KEY_NAME, null);
        return name == null ? null : GoogleSignInAccount.fromAccount(new Account(name, ACCOUNT_TYPE));
    }

    /** Fails as cancelled when the answer names no account. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // A sign-in screen that failed answers with its status instead of an account.
        Status status = data == null ? null : data.getParcelableExtra(EXTRA_STATUS);
        if (status != null && !status.isSuccess()) {
            return Tasks.forException(new ApiException(status));
        }
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        // Before any getClient call the account is returned but not stored, so silent sign-in
        // later fails.
        if (appContext != null) {
            prefs(appContext).edit().putString(KEY_NAME, name).apply();
        }
        return Tasks.forResult(GoogleSignInAccount.fromAccount(new Account(name, ACCOUNT_TYPE)));
    }

    static void forget(Context context) {
        prefs(context).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
