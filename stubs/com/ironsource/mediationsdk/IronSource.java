// Stand-in for the IronSource SDK (com.ironsource.mediationsdk): keeps the activity the host says is in front.
package com.ironsource.mediationsdk;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class IronSource {
    private static WeakReference<Activity> sResumedActivity = new WeakReference<>(null);

    public static void onResume(Activity activity) {
        sResumedActivity = new WeakReference<>(activity);
    }

    public static void onPause(Activity activity) {
        if (sResumedActivity.get() == activity) {
            sResumedActivity = new WeakReference<>(null);
        }
    }
}
