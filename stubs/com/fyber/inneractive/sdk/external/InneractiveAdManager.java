// Stand-in for the Fyber Marketplace SDK (com.fyber.inneractive.sdk.external): initialization keeps the app id
// it was given, when a context and a non-empty id are given.
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.text.TextUtils;

public class InneractiveAdManager {
    private static String sAppId;

    public static void initialize(Context context, String appId) {
        if (context != null && !TextUtils.isEmpty(appId)) {
            sAppId = appId;
        }
    }
}
