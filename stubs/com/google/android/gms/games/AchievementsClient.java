// Stand-in for Google Play Games (com.google.android.gms.games): a player's achievements, kept per player for the process (as a server would).
package com.google.android.gms.games;

import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AchievementsClient {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    private static final Map<String, Set<String>> sUnlocked = new HashMap<>();
    private static final Map<String, Map<String, Integer>> sSteps = new HashMap<>();

    private final String mPlayer;

    AchievementsClient(String player) {
        mPlayer = player;
    }

    public void unlock(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        synchronized (sUnlocked) {
            sUnlocked.computeIfAbsent(mPlayer, k -> new HashSet<>()).add(id);
        }
    }

    /**
     * Steps only add up here, with no total and no unlock when one is reached, unlike the
     * library's incremental achievements.
     */
    public void increment(String id, int steps) {
        if (TextUtils.isEmpty(id) || steps <= 0) {
            return;
        }
        synchronized (sSteps) {
            sSteps.computeIfAbsent(mPlayer, k -> new HashMap<>()).merge(id, steps, Integer::sum);
        }
    }

    public boolean isUnlocked(String id) {
        synchronized (sUnlocked) {
            Set<String> ids = sUnlocked.get(mPlayer);
            return ids != null && ids.contains(id);
        }
    }

    public int getSteps(String id) {
        synchronized (sSteps) {
            Map<String, Integer> steps = sSteps.get(mPlayer);
            Integer value = steps == null ? null : steps.get(id);
            return value == null ? 0 : value;
        }
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS).putExtra("player", mPlayer));
    }
}
