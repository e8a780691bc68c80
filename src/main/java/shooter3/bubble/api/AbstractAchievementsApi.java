package shooter3.bubble.api;

import com.nortarix.global_module.Logger;

/**
 * Achievements of a platform. Every call asks for the current client; without one (nobody signed
 * in, or a platform with no achievements) the call is only logged.
 */
public abstract class AbstractAchievementsApi {

    protected abstract AchievementsClientApi getClient();

    public void unlock(String id) {
        AchievementsClientApi client = getClient();
        if (client == null) {
            Logger.logmsg(Logger.ACHIEVEMENTS_LEADERBOARD, "No achievements client, unlock [%s] skipped", id);
            return;
        }
        client.unlock(id);
    }

    public void increment(String id, int steps) {
        AchievementsClientApi client = getClient();
        if (client == null) {
            Logger.logmsg(Logger.ACHIEVEMENTS_LEADERBOARD, "No achievements client, increment [%s] by %d skipped", id, steps);
            return;
        }
        client.increment(id, steps);
    }

    public void showAchievements() {
        AchievementsClientApi client = getClient();
        if (client == null) {
            Logger.logmsg(Logger.ACHIEVEMENTS_LEADERBOARD, "No achievements client, show achievements skipped");
            return;
        }
        client.showAchievements();
    }
}
