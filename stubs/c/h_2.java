// Stand-in for the Google Play Billing library (obfuscated names as InAppPurchases calls them): the purchases-updated listener.
package c;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.e_2;

import java.util.List;

public interface h_2 {
    void onPurchasesUpdated(e_2 billingResult, List<Purchase> purchases);
}
