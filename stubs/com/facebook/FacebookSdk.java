// Stand-in for the Facebook SDK (com.facebook): initialisation; the callback comes on the main looper.
package com.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class FacebookSdk {
    private static Context sApplicationContext;

    private FacebookSdk() {
    }

    public interface InitializeCallback {
        void onInitialized();
    }

    public static synchronized void sdkInitialize(Context context, final InitializeCallback callback) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        sApplicationContext = context.getApplicationContext();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onInitialized);
        }
    }

    /** The application context given at initialisation, or null before it. */
    public static synchronized Context getApplicationContext() {
        return sApplicationContext;
    }
}
