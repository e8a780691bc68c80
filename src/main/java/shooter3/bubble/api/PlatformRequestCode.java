package shooter3.bubble.api;

/**
 * Request codes of the platform screens, kept apart from the other activity results of the game.
 */
public enum PlatformRequestCode {
    SIGN_IN(9001),
    ACHIEVEMENTS_UI(9002),
    LEADERBOARD_UI(9003);

    private final int _id;

    PlatformRequestCode(int id) {
        _id = id;
    }

    public int getId() {
        return _id;
    }
}
