/*
 * The platform client that AbstractAchievementsApi forwards unlock, increment and display calls
 * to.
 */
package shooter3.bubble.api;

public interface AchievementsClientApi {
    void increment(String id, int steps);

    void showAchievements();

    void unlock(String id);
}
