/*
 * Tests which platform API Platform hands out and how sign-in, achievements and leaderboards
 * behave against simulated Play services. start installs a package named com.google.android.gms
 * when asked, launches the game activity and takes Platform.getApiInstance(). Without that package
 * the result is a DummyPlatformApi; with it the result is a GooglePlatformApi. signedIn writes an
 * account straight into the google_sign_in preferences so tests can skip the sign-in screen, and
 * next pops the next activity started for a result. Time moves only through idle, which lets tests
 * place the sign-in screen's delayed opening at exactly 4000 ms.
 */
package shooter3.bubble.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.nortarix.global_module.Logger;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import shooter3.bubble.api.dummy.DummyPlatformApi;
import shooter3.bubble.api.google.GooglePlatformApi;
import shooter3.bubble.main.BubbleShooterOriginal;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    private Activity activity;
    private AbstractPlatformApi api;

    private void start(boolean playServices) {
        if (playServices) {
            // The presence of this installed package decides whether start gets the Google API or
            // the dummy one.
            PackageInfo info = new PackageInfo();
            info.packageName = "com.google.android.gms";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        activity = Robolectric.buildActivity(BubbleShooterOriginal.class).setup().get();
        // Zero milliseconds runs tasks that are already due without advancing the clock.
        idle(0);
        // Turned on so that the sign-in messages read by logs get written.
        Logger.setJavaLogFlagEnable(true);
        api = Platform.getApiInstance();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void signedIn(String name, long expiresInMs) {
        // The expiry is now plus expiresInMs, so a negative value such as -1 stores an account
        // that has already expired.
        activity.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE).edit().putString("name", name)
                .putStringSet("scopes", Collections.singleton("games_lite"))
                .putLong("expires_at", System.currentTimeMillis() + expiresInMs).commit();
    }

    private ShadowActivity.IntentForResult next() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static List<String> logs() {
        // Reads only the achievements and leaderboard QA tag and keeps messages starting with
        // "Sign", so other logging cannot upset the exact list comparisons.
        return ShadowLog.getLogsForTag(Logger.NORTARIX_QA_LOGS + Logger.ACHIEVEMENTS_LEADERBOARD).stream()
                .map(l -> l.msg).filter(m -> m.startsWith("Sign")).collect(Collectors.toList());
    }

    @Test
    public void dummyPlatformWithoutPlayServicesIsHarmless() {
        start(false);
        // Without the package, every call below must run without starting anything or touching the
        // stored account.
        assertTrue(api instanceof DummyPlatformApi);
        signedIn("dummy", 3_600_000);
        api.silentSignIn();
        api.signIn();
        Intent screen = new Intent(GoogleSignIn.ACTION_SIGN_IN);
        activity.startActivityForResult(screen, PlatformRequestCode.SIGN_IN.getId());
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, new Intent().putExtra("account_name", "d"));
        // The test started and answered this sign-in screen itself, so the entry is dropped and
        // the later assertNull sees only what the dummy API started.
        next();
        api.getAchievementsApi().unlock("a");
        api.getAchievementsApi().increment("a", 1);
        api.getAchievementsApi().showAchievements();
        api.getLeaderboardsApi().submitScore("lb", 1);
        api.getLeaderboardsApi().showLeaderboards("lb");
        // Even 5000 ms, past the 4000 ms the Google API waits before opening sign-in, shows no
        // screen from the dummy API and leaves the "dummy" account in place.
        idle(5000);
        assertNull(next());
        assertEquals("dummy", GoogleSignIn.getLastSignedInAccount(activity).getAccountName());
    }

    @Test
    public void silentSignInKeepsValidAccountAndRenewsExpiredOne() {
        start(true);
        assertTrue(api instanceof GooglePlatformApi);
        signedIn("valid", 3_600_000);
        // Saved to prove that silent sign-in leaves a still-valid account and its expiry
        // untouched.
        long expires = activity.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE).getLong("expires_at", 0);
        api.silentSignIn();
        idle(5000);
        assertNull(next());
        assertEquals(expires, activity.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE).getLong("expires_at", 0));
        // An account expired by 1 ms is renewed silently without a screen, and this renewal is the
        // only sign-in message logged in the test.
        signedIn("expired", -1);
        api.silentSignIn();
        idle(5000);
        assertNull(next());
        assertFalse(GoogleSignIn.getLastSignedInAccount(activity).isExpired());
        assertEquals(Collections.singletonList("Signed in successfully."), logs());
    }

    @Test
    public void silentSignInWithoutAccountOpensSignInAndTakesResult() {
        start(true);
        api.silentSignIn();
        // At 3999 ms nothing has started; the one extra millisecond reaches 4000 and the sign-in
        // screen opens with the SIGN_IN request code.
        idle(3999);
        assertNull(next());
        idle(1);
        ShadowActivity.IntentForResult started = next();
        assertEquals(PlatformRequestCode.SIGN_IN.getId(), started.requestCode);
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, started.intent.getAction());
        // A cancelled result stores no account, and the log records result code 0 followed by a
        // failure.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
        api.signIn();
        idle(4000);
        started = next();
        // The reply copies the request intent and adds the account name; this OK result is logged
        // as code -1.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent(started.intent).putExtra(GoogleSignIn.EXTRA_ACCOUNT_NAME, "player1"));
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        assertEquals("player1", account.getAccountName());
        assertTrue(GoogleSignIn.hasPermissions(account));
        // Order matters: the cancelled attempt logs arrival and failure, then the accepted one
        // logs arrival and success.
        assertEquals(List.of("Sign in result arrived, result code [0].", "Sign in failed: java.lang.IllegalStateException: Sign-in failed: the result carries no account.",
                "Sign in result arrived, result code [-1].", "Signed in successfully."), logs());
    }

    @Test
    public void achievementsAndLeaderboardsReachTheSignedInPlayer() {
        start(true);
        signedIn("player2", 3_600_000);
        api.getAchievementsApi().unlock("ach_first");
        // Increments add up (3 + 2 = 5 steps), and the leaderboard keeps the best score, so 120
        // survives the later 80.
        api.getAchievementsApi().increment("ach_steps", 3);
        api.getAchievementsApi().increment("ach_steps", 2);
        api.getLeaderboardsApi().submitScore("lb_main", 120);
        api.getLeaderboardsApi().submitScore("lb_main", 80);
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        AchievementsClient achievements = Games.getAchievementsClient(activity, account);
        assertTrue(achievements.isUnlocked("ach_first"));
        assertEquals(5, achievements.getSteps("ach_steps"));
        assertEquals(Long.valueOf(120), Games.getLeaderboardsClient(activity, account).getBestScore("lb_main"));
        api.getAchievementsApi().showAchievements();
        ShadowActivity.IntentForResult started = next();
        assertEquals(PlatformRequestCode.ACHIEVEMENTS_UI.getId(), started.requestCode);
        assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, started.intent.getAction());
        api.getLeaderboardsApi().showLeaderboards("lb_main");
        started = next();
        assertEquals(PlatformRequestCode.LEADERBOARD_UI.getId(), started.requestCode);
        assertEquals("lb_main", started.intent.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
        // An empty leaderboard id opens no screen at all.
        api.getLeaderboardsApi().showLeaderboards("");
        assertNull(next());
    }

    @Test
    public void achievementsAndLeaderboardsWithoutAccountDoNothing() {
        start(true);
        // With no stored account each call is dropped: no screen opens even after 5000 ms, and
        // after a later sign-in the achievement is still locked and the score is absent.
        api.getAchievementsApi().unlock("ach_none");
        api.getAchievementsApi().increment("ach_none", 1);
        api.getAchievementsApi().showAchievements();
        api.getLeaderboardsApi().submitScore("lb_none", 5);
        api.getLeaderboardsApi().showLeaderboards("lb_none");
        idle(5000);
        assertNull(next());
        signedIn("player3", 3_600_000);
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        assertFalse(Games.getAchievementsClient(activity, account).isUnlocked("ach_none"));
        assertNull(Games.getLeaderboardsClient(activity, account).getBestScore("lb_none"));
    }
}
