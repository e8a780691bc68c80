/*
 * Replaces the ads module's native entry points into the engine with EngineCalls records holding
 * the method name and its arguments, so tests can assert on them as strings. For example,
 * videoFinished("z", true) is recorded as "videoFinished(z, true)", and callBackAdFinished with no
 * arguments as "callBackAdFinished()".
 */
package shooter3.bubble.engine;

import com.nortarix.monetization.ads.AdsCppManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Receives the ads module's native calls into the engine. */
@Implements(AdsCppManager.class)
public class ShadowAdsCppManager {

    @Implementation
    protected static void callBackAdFinished() {
        EngineCalls.record("callBackAdFinished");
    }

    @Implementation
    protected static void setUserInEea(boolean isInEea) {
        EngineCalls.record("setUserInEea", isInEea);
    }

    @Implementation
    protected static void setLocationToEEA(boolean isInEea) {
        EngineCalls.record("setLocationToEEA", isInEea);
    }

    @Implementation
    protected static void videoAvailable(boolean isAvailable) {
        EngineCalls.record("videoAvailable", isAvailable);
    }

    @Implementation
    protected static void videoFinished(String zone, boolean isSkipped) {
        EngineCalls.record("videoFinished", zone, isSkipped);
    }
}
