/*
 * Adapts a Google Play Games AchievementsClient to the game's AchievementsClientApi. Increments
 * and unlocks pass straight through, and the achievements screen is opened from an intent fetched
 * asynchronously.
 */
package shooter3.bubble.api.google;

import android.content.Intent;

import com.google.android.gms.games.AchievementsClient;
import com.nortarix.global_module.Logger;

import shooter3.bubble.api.AchievementsClientApi;
import shooter3.bubble.api.Platform;
import shooter3.bubble.api.PlatformRequestCode;

public class GoogleAchievementsClientApi implements AchievementsClientApi {

    /**
     * Set once in the constructor; every call on this wrapper goes through this client.
     */
    private final AchievementsClient _achievementsClient;

    public GoogleAchievementsClientApi(AchievementsClient client) {
        _achievementsClient = client;
    }

    @Override
    public void increment(String id, int steps) {
        _achievementsClient.increment(id, steps);
    }

    @Override
    public void showAchievements() {
        Logger.logmsg("nortarix_achievements_leaderboard", "Client is getting  intent trying to show");
        // The intent arrives in a Task, and only the success listener launches the screen. The
        // ACHIEVEMENTS_UI request code lets the activity tell this result apart from sign-in and
        // leaderboard results.
        _achievementsClient.getAchievementsIntent().addOnSuccessListener((intent) -> {
            Platform.getApiInstance().getActivity()
                    .startActivityForResult(intent, PlatformRequestCode.ACHIEVEMENTS_UI.getId());
            Logger.logmsg("nortarix_achievements_leaderboard", "launching intent");

        });
    }

    @Override
    public void unlock(String id) {
        _achievementsClient.unlock(id);
    }
}
