/*
 * Leaderboards backend with no client: getClient returns null, so the base class gets nothing to
 * call.
 */
package shooter3.bubble.api.dummy;

import shooter3.bubble.api.AbstractLeaderboardsApi;
import shooter3.bubble.api.LeaderboardsClientApi;

public class DummyLeaderboardsApi extends AbstractLeaderboardsApi {
    @Override
    protected LeaderboardsClientApi getClient() {
        return null;
    }
}
