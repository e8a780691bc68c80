// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin): the signed-in account is kept in the app's preferences. A sign-in result
// intent signs a player in when it carries EXTRA_ACCOUNT_NAME; the scopes granted are its EXTRA_SCOPES.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.List;

public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";
    public static final String EXTRA_ACCOUNT_NAME = "account_name";
    public static final String EXTRA_SCOPES = "scopes";

    private static final String PREFS = "google_sign_in";
    private static Context sAppContext;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        sAppContext = activity.getApplicationContext();
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        sAppContext = context.getApplicationContext();
        SharedPreferences prefs = sAppContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String name = prefs.getString("name", null);
        if (name == null) {
            return null;
        }
        return new GoogleSignInAccount(name, prefs.getStringSet("scopes", new HashSet<String>()),
                prefs.getLong("expires_at", 0));
    }

    /** True when the account holds every scope of the default games sign-in. */
    public static boolean hasPermissions(GoogleSignInAccount account) {
        return account != null
                && account.getGrantedScopes().containsAll(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN.getScopes());
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT_NAME);
        if (TextUtils.isEmpty(name)) {
            // The SDK fails this task with an ApiException that carries a status code. This stub
            // uses IllegalStateException, so a catch for ApiException misses it.
            return Tasks.forException(new IllegalStateException("Sign-in failed: the result carries no account"));
        }
        List<String> scopes = data.getStringArrayListExtra(EXTRA_SCOPES);
        GoogleSignInAccount account = new GoogleSignInAccount(name,
                scopes == null ? new HashSet<String>() : new HashSet<>(scopes),
                System.currentTimeMillis() + GoogleSignInAccount.LIFETIME_MS);
        store(account);
        return Tasks.forResult(account);
    }

    static void store(GoogleSignInAccount account) {
        // Until getClient or getLastSignedInAccount has run, no context is known and the account
        // is silently not saved, unlike the SDK, which keeps it.
        if (sAppContext == null) {
            return;
        }
        sAppContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("name", account.getAccountName())
                .putStringSet("scopes", new HashSet<>(account.getGrantedScopes()))
                .putLong("expires_at", account.getExpiresAt())
                .apply();
    }
}
