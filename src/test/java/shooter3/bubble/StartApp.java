package shooter3.bubble;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nortarix.global_module.Logger;
import com.nortarix.global_module.utils.SharedPreferncesManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import shooter3.bubble.engine.EngineCalls;
import shooter3.bubble.main.BubbleShooterOriginal;

/**
 * The start command (see README): starts the game as Android does, under Robolectric, with logging
 * on, runs the main looper past the 3 s ads fallback, then prints the app's log and the calls that
 * reached the engine. Not part of the test suite; it fails only if the start throws.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Logger.setJavaLogFlagEnable(true);
        Robolectric.buildActivity(BubbleShooterOriginal.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        System.out.println("==== app log ====");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg + (item.throwable != null ? " " + item.throwable : ""));
        }
        System.out.println("==== session count stored: "
                + SharedPreferncesManager.getInt(BubbleShooterOriginal.SESSION_COUNT, 0) + " ====");
        System.out.println("==== engine calls ====");
        for (String call : EngineCalls.all()) {
            System.out.println(call);
        }
    }
}
