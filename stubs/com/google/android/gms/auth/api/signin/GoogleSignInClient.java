// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin): the client that starts sign-ins.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;

public class GoogleSignInClient {
    private final Context mContext;
    private final GoogleSignInOptions mOptions;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        mContext = context;
        mOptions = options;
    }

    /** The sign-in screen's intent; it carries the requested scopes (EXTRA_SCOPES). */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN)
                .putStringArrayListExtra(GoogleSignIn.EXTRA_SCOPES, new ArrayList<>(mOptions.getScopes()));
    }

    /** Succeeds with a renewed account when someone has signed in on this device before, else fails. */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount last = GoogleSignIn.getLastSignedInAccount(mContext);
        if (last == null) {
            return Tasks.forException(new IllegalStateException("SIGN_IN_REQUIRED: nobody has signed in"));
        }
        GoogleSignInAccount renewed = new GoogleSignInAccount(last.getAccountName(), mOptions.getScopes(),
                System.currentTimeMillis() + GoogleSignInAccount.LIFETIME_MS);
        GoogleSignIn.store(renewed);
        return Tasks.forResult(renewed);
    }
}
