// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin): the scopes a sign-in asks for.
package com.google.android.gms.auth.api.signin;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN =
            new GoogleSignInOptions(Collections.singleton("games_lite"));

    private final Set<String> mScopes;

    private GoogleSignInOptions(Set<String> scopes) {
        mScopes = Collections.unmodifiableSet(new HashSet<>(scopes));
    }

    Set<String> getScopes() {
        return mScopes;
    }

    /**
     * Copies scopes only; the library's Builder also has request methods like requestEmail.
     */
    public static final class Builder {
        private final Set<String> mScopes;

        public Builder(GoogleSignInOptions options) {
            mScopes = new HashSet<>(options.mScopes);
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(mScopes);
        }
    }
}
