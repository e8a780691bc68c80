/*
 * Keeps the Firebase Analytics handle obtained from the activity. isEnabled always reports true,
 * because nothing here changes the flag.
 */
package shooter3.bubble.analytics;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nortarix.global_module.Logger;

/**
 * Holds the app's Firebase Analytics instance once initSdK has run.
 */
public class FireBaseAnalytics {

    private boolean isEnable = true;
    private FirebaseAnalytics firebaseAnalytics;

    public boolean isEnabled() {
        return isEnable;
    }

    public void initSdK(Activity activity) {
        // The handle stays null until this runs.
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Logger.logmsg(Logger.FIREBASE_EVENT, "Firebase Analytics initialised");
    }
}
