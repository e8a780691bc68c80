/*
 * Shadows the game activity by extending ShadowActivity, so the usual activity shadowing stays in
 * place. Only the four static native engine calls are replaced with EngineCalls records. For
 * example, callBackReturnedDayEvent(2) becomes "callBackReturnedDayEvent(2)", and the network
 * notices become argument-less strings.
 */
package shooter3.bubble.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import shooter3.bubble.main.BubbleShooterOriginal;

/** Receives the activity's native calls into the engine. */
@Implements(BubbleShooterOriginal.class)
public class ShadowBubbleShooterOriginal extends ShadowActivity {

    @Implementation
    protected static void notifyNetWorkDisConnected() {
        EngineCalls.record("notifyNetWorkDisConnected");
    }

    @Implementation
    protected static void notifyNetWorkConnected() {
        EngineCalls.record("notifyNetWorkConnected");
    }

    @Implementation
    protected static void callBackInstalledAPK(String packageName) {
        EngineCalls.record("callBackInstalledAPK", packageName);
    }

    @Implementation
    protected static void callBackReturnedDayEvent(int days) {
        EngineCalls.record("callBackReturnedDayEvent", days);
    }
}
