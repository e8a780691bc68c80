/*
 * The base of each game platform. It stores the activity and the leaderboard and achievement
 * helpers given at construction, and filters activity results. Subclasses supply signIn,
 * silentSignIn and onSignInResult. The host activity must forward onActivityResult here so the
 * sign-in screen's result reaches onSignInResult. From there a subclass can call onSignInSuccess
 * or onSignInFailure, which by default only log.
 */
package shooter3.bubble.api;

import android.app.Activity;
import android.content.Intent;

import com.nortarix.global_module.Logger;

/**
 * A game platform: sign-in plus its leaderboards and achievements.
 */
public abstract class AbstractPlatformApi {

    /**
     * This field is protected and not final, so subclasses can read or replace the activity.
     */
    protected Activity _activity;

    private final AbstractLeaderboardsApi _leaderboardsApi;
    private final AbstractAchievementsApi _achievementsApi;

    public AbstractPlatformApi(Activity activity, AbstractLeaderboardsApi leaderboardsApi, AbstractAchievementsApi achievementsApi) {
        _activity = activity;
        _leaderboardsApi = leaderboardsApi;
        _achievementsApi = achievementsApi;
    }

    public Activity getActivity() {
        return _activity;
    }

    public AbstractLeaderboardsApi getLeaderboardsApi() {
        return _leaderboardsApi;
    }

    public AbstractAchievementsApi getAchievementsApi() {
        return _achievementsApi;
    }

    /**
     * Only the sign-in screen's result is the platform's to handle; every other result is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only SIGN_IN (9001) is matched. Results with 9002 or 9003 from the achievements or
        // leaderboard screens are dropped without a log line.
        if (requestCode == PlatformRequestCode.SIGN_IN.getId()) {
            Logger.logmsg(Logger.ACHIEVEMENTS_LEADERBOARD, "Sign in result arrived, result code [%d]", resultCode);
            onSignInResult(resultCode, data);
        }
    }

    public abstract void signIn();

    public abstract void silentSignIn();

    protected abstract void onSignInResult(int resultCode, Intent data);

    protected void onSignInSuccess() {
        Logger.logmsg(Logger.ACHIEVEMENTS_LEADERBOARD, "Signed in successfully");
    }

    protected void onSignInFailure(String reason) {
        Logger.logmsg(Logger.ACHIEVEMENTS_LEADERBOARD, "Sign in failed: %s", reason);
    }
}
