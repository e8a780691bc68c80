/*
 * Replaces the two native purchase callbacks with EngineCalls records, with the arguments in their
 * declared order, so purchase and restore results can be checked as strings.
 */
package shooter3.bubble.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import shooter3.bubble.outsource.InAppPurchases;

/** Receives the purchases' native calls into the engine. */
@Implements(InAppPurchases.class)
public class ShadowInAppPurchases {

    @Implementation
    protected static void callBackOnPurchase(int item, int status, String price, String sku) {
        EngineCalls.record("callBackOnPurchase", item, status, price, sku);
    }

    @Implementation
    protected static void callBackRestorePurchases(boolean restored) {
        EngineCalls.record("callBackRestorePurchases", restored);
    }
}
