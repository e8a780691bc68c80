/*
 * Builds a Google Play Games leaderboards client on demand from the activity held by Platform's
 * API instance and the last signed-in Google account.
 */
package shooter3.bubble.api.google;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;

import shooter3.bubble.api.AbstractLeaderboardsApi;
import shooter3.bubble.api.LeaderboardsClientApi;
import shooter3.bubble.api.Platform;

public class GoogleLeaderboardsApi extends AbstractLeaderboardsApi {

    @Override
    protected LeaderboardsClientApi getClient() {
        Activity activity = Platform.getApiInstance().getActivity();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        // With no signed-in account there is nothing to build a Games client from, so null is
        // returned. Otherwise a fresh wrapper is created on every call.
        if (account == null) {
            return null;
        }
        return new GoogleLeaderboardsClientApi(Games.getLeaderboardsClient(activity, account));
    }

}
