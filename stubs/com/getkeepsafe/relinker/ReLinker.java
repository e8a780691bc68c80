// Stand-in for ReLinker (com.getkeepsafe.relinker): loads a native library with System.loadLibrary
// and reports success or failure to the listener. Like the library, which loads on a new thread when
// given a listener, it tells the listener only after the caller has returned (here on the main looper).
package com.getkeepsafe.relinker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ReLinker {

    public interface LoadListener {
        void success();

        void failure(Throwable t);
    }

    private ReLinker() {
    }

    public static void loadLibrary(Context context, String library, LoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                System.loadLibrary(library);
            } catch (UnsatisfiedLinkError e) {
                listener.failure(e);
                return;
            }
            listener.success();
        });
    }

    public static ReLinker recursively() {
        return new ReLinker();
    }

    public void loadLibrary(Context context, String library) {
        System.loadLibrary(library);
    }
}
