// Stand-in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignInClient (sign-in, silent sign-in, sign-out).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";

    private final Context appContext;

    GoogleSignInClient(Context appContext) {
        this.appContext = appContext;
    }

    /** A plain intent for this app; see GoogleSignIn for how it is answered. */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).setPackage(appContext.getPackageName());
    }

    /** Succeeds only when someone signed in before and has not signed out. */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(appContext);
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        return Tasks.forResult(account);
    }

    public Task<Void> signOut() {
        GoogleSignIn.forget(appContext);
        return Tasks.forResult(null);
    }
}
