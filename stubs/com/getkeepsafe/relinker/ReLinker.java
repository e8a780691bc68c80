// Stand-in for ReLinker (com.getkeepsafe.relinker): loads a native library with System.loadLibrary
// and reports success or failure to the listener.
package com.getkeepsafe.relinker;

import android.content.Context;

public final class ReLinker {

    public interface LoadListener {
        void success();

        void failure(Throwable t);
    }

    private ReLinker() {
    }

    public static void loadLibrary(Context context, String library, LoadListener listener) {
        try {
            System.loadLibrary(library);
        } catch (UnsatisfiedLinkError e) {
            listener.failure(e);
            return;
        }
        listener.success();
    }

    public static ReLinker recursively() {
        return new ReLinker();
    }

    public void loadLibrary(Context context, String library) {
        System.loadLibrary(library);
    }
}
