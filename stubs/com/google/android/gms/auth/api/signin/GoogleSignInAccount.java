// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin): a signed-in player; its grant lasts an hour from sign-in.
package com.google.android.gms.auth.api.signin;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Scopes here are package-private strings, unlike Google Sign-In, whose public getGrantedScopes
 * returns Scope objects.
 */
public class GoogleSignInAccount {
    static final long LIFETIME_MS = 60 * 60 * 1000L;

    private final String mName;
    private final Set<String> mGrantedScopes;
    private final long mExpiresAt;

    GoogleSignInAccount(String name, Set<String> grantedScopes, long expiresAt) {
        mName = name;
        mGrantedScopes = Collections.unmodifiableSet(new HashSet<>(grantedScopes));
        mExpiresAt = expiresAt;
    }

    public String getAccountName() {
        return mName;
    }

    Set<String> getGrantedScopes() {
        return mGrantedScopes;
    }

    long getExpiresAt() {
        return mExpiresAt;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= mExpiresAt;
    }
}
