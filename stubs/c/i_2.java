// Stand-in for the Google Play Billing library (obfuscated names as InAppPurchases calls them): the product details listener.
package c;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.e_2;

import java.util.List;

public interface i_2 {
    void onSkuDetailsResponse(e_2 billingResult, List<SkuDetails> skuDetailsList);
}
