package shooter3.bubble.api;

public interface AchievementsClientApi {
    void increment(String s, int i);

    void showAchievements();

    void unlock(String s);
}
