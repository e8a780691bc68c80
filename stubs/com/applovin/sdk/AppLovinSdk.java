// Stand-in for the AppLovin SDK (com.applovin.sdk): initialization keeps the application context it was given.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static Context sContext;

    public static void initializeSdk(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }
}
