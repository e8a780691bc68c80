// Stand-in for Firebase Analytics (com.google.firebase.analytics): keeps and logs what the app sets; no registry here serves the SDK.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance per process. User properties and logged events are kept in memory so they can be
 * read back (getUserProperty, getLoggedEventNames, getLastEventParams).
 */
public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics sInstance;

    private final Map<String, String> mUserProperties = new HashMap<>();
    private final List<String> mEventNames = new ArrayList<>();
    private final Map<String, Bundle> mLastEventParams = new HashMap<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public synchronized void setUserProperty(String name, String value) {
        mUserProperties.put(name, value);
        Log.i(TAG, "user property " + name + " = " + value);
    }

    public synchronized void logEvent(String name, Bundle params) {
        mEventNames.add(name);
        mLastEventParams.put(name, params == null ? null : new Bundle(params));
        StringBuilder text = new StringBuilder("event ").append(name);
        if (params != null) {
            for (String key : params.keySet()) {
                text.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Log.i(TAG, text.toString());
    }

    /** The last value set for the property, or null when it was never set. */
    public synchronized String getUserProperty(String name) {
        return mUserProperties.get(name);
    }

    /** Names of all logged events, oldest first. */
    public synchronized List<String> getLoggedEventNames() {
        return new ArrayList<>(mEventNames);
    }

    /** A copy of the parameters of the latest event with this name, or null. */
    public synchronized Bundle getLastEventParams(String name) {
        return mLastEventParams.get(name);
    }
}
