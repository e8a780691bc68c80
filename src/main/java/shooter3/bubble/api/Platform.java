/*
 * Picks the platform implementation from Play Services availability and keeps it in a static field
 * for the rest of the app. getApiInstance returns null until createApiInstance has run. Each later
 * createApiInstance replaces the held instance.
 */
package shooter3.bubble.api;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.nortarix.global_module.Logger;

import shooter3.bubble.api.dummy.DummyPlatformApi;
import shooter3.bubble.api.google.GooglePlatformApi;

/**
 * Holds the platform API of the running game: Google's when Play Services are available, the
 * dummy one otherwise.
 */
public class Platform {

    private static AbstractPlatformApi _apiInstance;

    public static AbstractPlatformApi createApiInstance(Activity activity) {
        // Any result other than SUCCESS, such as Play Services missing or needing an update,
        // selects the dummy platform.
        boolean playServicesAvailable = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
        if (playServicesAvailable) {
            _apiInstance = new GooglePlatformApi(activity);
        } else {
            _apiInstance = new DummyPlatformApi(activity);
        }
        Logger.logmsg(Logger.ACHIEVEMENTS_LEADERBOARD, "Platform api created: %s", _apiInstance.getClass().getSimpleName());
        return _apiInstance;
    }

    public static AbstractPlatformApi getApiInstance() {
        return _apiInstance;
    }
}
