package shooter3.bubble.api;

public interface LeaderboardsClientApi {
    void showLeaderboards(String s);

    void submitScore(String s, long l);
}
