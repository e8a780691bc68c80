/*
 * Platform backend that does nothing. It hands the base class the dummy leaderboards and
 * achievements APIs, and its sign-in, silent sign-in and sign-in result hooks are all empty.
 */
package shooter3.bubble.api.dummy;

import android.app.Activity;
import android.content.Intent;

import shooter3.bubble.api.AbstractPlatformApi;

public class DummyPlatformApi extends AbstractPlatformApi {

    public DummyPlatformApi(final Activity activity) {
        super(activity
                , new DummyLeaderboardsApi()
                , new DummyAchievementsApi()
        );
    }

    @Override
    protected void onSignInResult(int resultCode, Intent data) {

    }

    @Override
    public void signIn() {

    }

    @Override
    public void silentSignIn() {

    }
}
