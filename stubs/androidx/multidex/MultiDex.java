// Stand-in for androidx.multidex: the runtimes this build targets load every dex file themselves,
// so installing has nothing left to do.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
