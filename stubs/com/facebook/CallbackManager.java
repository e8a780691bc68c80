// Stand-in for the Facebook SDK (com.facebook): receives activity results; it handles those whose request code is in the
// SDK's own range (REQUEST_CODE_OFFSET up to 100 above) and keeps the last result it was given.
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    public static final int REQUEST_CODE_OFFSET = 0xface;

    private int mLastRequestCode = -1;
    private int mLastResultCode;
    private Intent mLastData;

    private CallbackManager() {
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        mLastRequestCode = requestCode;
        mLastResultCode = resultCode;
        mLastData = data;
        return requestCode >= REQUEST_CODE_OFFSET && requestCode < REQUEST_CODE_OFFSET + 100;
    }

    public int getLastRequestCode() {
        return mLastRequestCode;
    }

    public int getLastResultCode() {
        return mLastResultCode;
    }

    public Intent getLastData() {
        return mLastData;
    }
}
