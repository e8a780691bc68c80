// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig): one parameter value, kept as text.
package com.google.firebase.remoteconfig;

import java.util.Locale;

public final class FirebaseRemoteConfigValue {

    private final String mValue;

    FirebaseRemoteConfigValue(String value) {
        mValue = value;
    }

    public String asString() {
        return mValue;
    }

    /** Whole numbers only, surrounding spaces ignored. */
    public long asLong() {
        try {
            return Long.parseLong(mValue.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("[" + mValue + "] is not a long", e);
        }
    }

    /** "true"/"1" and "false"/"0", any case, surrounding spaces ignored. */
    public boolean asBoolean() {
        String text = mValue.trim().toLowerCase(Locale.ROOT);
        if (text.equals("true") || text.equals("1")) {
            return true;
        }
        if (text.equals("false") || text.equals("0")) {
            return false;
        }
        throw new IllegalArgumentException("[" + mValue + "] is not a boolean");
    }

    @Override
    public String toString() {
        return mValue;
    }
}
