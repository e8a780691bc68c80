// Stand-in for the Facebook SDK (com.facebook): login state; logging out clears the login the SDK keeps in preferences.
package com.facebook.login;

import android.content.Context;

import com.facebook.FacebookSdk;

public class LoginManager {
    public static final String PREFS = "com.facebook.login";

    private static final LoginManager sInstance = new LoginManager();

    public static LoginManager getInstance() {
        return sInstance;
    }

    public void logOut() {
        Context context = FacebookSdk.getApplicationContext();
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }
}
