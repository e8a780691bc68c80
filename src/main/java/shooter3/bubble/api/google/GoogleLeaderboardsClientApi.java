/*
 * Adapts a Google Play Games LeaderboardsClient to the game's LeaderboardsClientApi. Scores pass
 * straight through, and a leaderboard screen is opened from an intent fetched asynchronously.
 */
package shooter3.bubble.api.google;

import android.content.Intent;

import com.google.android.gms.games.LeaderboardsClient;

import shooter3.bubble.api.LeaderboardsClientApi;
import shooter3.bubble.api.Platform;
import shooter3.bubble.api.PlatformRequestCode;

public class GoogleLeaderboardsClientApi implements LeaderboardsClientApi {

    private final LeaderboardsClient _leaderboardsClient;

    public GoogleLeaderboardsClientApi(LeaderboardsClient client) {
        _leaderboardsClient = client;
    }

    @Override
    public void showLeaderboards(String leaderboardId) {
        // The intent for the given leaderboard arrives in a Task, and only on success is it
        // launched. The LEADERBOARD_UI request code keeps its result distinct from sign-in and
        // achievements results.
        _leaderboardsClient.getLeaderboardIntent(leaderboardId).addOnSuccessListener((intent) -> {
            Platform.getApiInstance().getActivity()
                    .startActivityForResult(intent, PlatformRequestCode.LEADERBOARD_UI.getId());
        });
    }

    @Override
    public void submitScore(String leaderboardId, long score) {
        _leaderboardsClient.submitScore(leaderboardId, score);
    }

}
