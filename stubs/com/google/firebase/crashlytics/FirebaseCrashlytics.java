// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics): keeps and logs the messages; no registry here serves the SDK.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics sInstance;

    private final List<String> mMessages = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseCrashlytics();
        }
        return sInstance;
    }

    public synchronized void log(String message) {
        mMessages.add(message);
        Log.i(TAG, String.valueOf(message));
    }

    /** Messages logged so far, oldest first. */
    public synchronized List<String> getLoggedMessages() {
        return new ArrayList<>(mMessages);
    }
}
