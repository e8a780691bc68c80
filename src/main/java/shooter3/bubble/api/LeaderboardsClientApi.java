/*
 * The platform client that AbstractLeaderboardsApi forwards score submissions and leaderboard
 * display to.
 */
package shooter3.bubble.api;

public interface LeaderboardsClientApi {
    void showLeaderboards(String leaderboardId);

    void submitScore(String leaderboardId, long score);
}
