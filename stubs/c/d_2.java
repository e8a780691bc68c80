// Stand-in for the Google Play Billing library (obfuscated names as InAppPurchases calls them): the consume listener.
package c;

import com.android.billingclient.api.e_2;

public interface d_2 {
    void onConsumeResponse(e_2 billingResult, String purchaseToken);
}
