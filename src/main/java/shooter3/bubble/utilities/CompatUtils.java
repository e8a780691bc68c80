/*
 * Tells whether a two-letter country code belongs to the European Economic Area.
 */
package shooter3.bubble.utilities;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class CompatUtils {

    /**
     * The European Economic Area: the EU member states with Iceland, Liechtenstein and Norway.
     */
    private static final Set<String> EEA_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO"));

    public static boolean checkIfUserFromEAA(String countryCode) {
        // Matching ignores case: "de" upper-cases to "DE" and matches. Null gives false, and codes
        // outside the set, such as "GB" or "CH", give false.
        return countryCode != null && EEA_COUNTRIES.contains(countryCode.toUpperCase(Locale.US));
    }
}
