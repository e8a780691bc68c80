// Stand-in for the Google Play Billing library (obfuscated names as InAppPurchases calls them): the parameters of a consume call.
package c;

public class c_2 {
    public final String purchaseToken;

    private c_2(String token) {
        purchaseToken = token;
    }

    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        private String mToken;

        public a_2 b(String token) {
            mToken = token;
            return this;
        }

        public c_2 a() {
            return new c_2(mToken);
        }
    }
}
