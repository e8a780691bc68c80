package shooter3.bubble.api;

import com.nortarix.global_module.Logger;

/**
 * Leaderboards of a platform. Every call asks for the current client; without one (nobody signed
 * in, or a platform with no leaderboards) the call is only logged.
 */
public abstract class AbstractLeaderboardsApi {

    protected abstract LeaderboardsClientApi getClient();

    public void submitScore(String leaderboardId, long score) {
        LeaderboardsClientApi client = getClient();
        if (client == null) {
            Logger.logmsg(Logger.ACHIEVEMENTS_LEADERBOARD, "No leaderboards client, score %d for [%s] skipped", score, leaderboardId);
            return;
        }
        client.submitScore(leaderboardId, score);
    }

    public void showLeaderboards(String leaderboardId) {
        LeaderboardsClientApi client = getClient();
        if (client == null) {
            Logger.logmsg(Logger.ACHIEVEMENTS_LEADERBOARD, "No leaderboards client, show [%s] skipped", leaderboardId);
            return;
        }
        client.showLeaderboards(leaderboardId);
    }
}
