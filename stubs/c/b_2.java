// Stand-in for the Google Play Billing library (obfuscated names as InAppPurchases calls them): the connection listener.
package c;

import com.android.billingclient.api.e_2;

public interface b_2 {
    void onBillingSetupFinished(e_2 billingResult);

    void onBillingServiceDisconnected();
}
