// Stand-in for Google Play Games (com.google.android.gms.games): a player's best score per board, kept for the process (as a server would).
package com.google.android.gms.games;

import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

    private static final Map<String, Map<String, Long>> sBest = new HashMap<>();

    private final String mPlayer;

    LeaderboardsClient(String player) {
        mPlayer = player;
    }

    /** Keeps the higher of the submitted and the stored score. */
    public void submitScore(String leaderboardId, long score) {
        if (TextUtils.isEmpty(leaderboardId)) {
            return;
        }
        synchronized (sBest) {
            sBest.computeIfAbsent(mPlayer, k -> new HashMap<>()).merge(leaderboardId, score, Math::max);
        }
    }

    /** The player's best score on the board, or null when none was submitted. */
    public Long getBestScore(String leaderboardId) {
        synchronized (sBest) {
            Map<String, Long> scores = sBest.get(mPlayer);
            return scores == null ? null : scores.get(leaderboardId);
        }
    }

    /** Fails for an empty board id. */
    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        if (TextUtils.isEmpty(leaderboardId)) {
            return Tasks.forException(new IllegalArgumentException("Leaderboard id is empty"));
        }
        return Tasks.forResult(new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
    }
}
