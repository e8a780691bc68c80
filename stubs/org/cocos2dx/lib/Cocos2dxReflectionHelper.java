// Stand-in for the Cocos2d-x engine's reflection helper (org.cocos2dx.lib): the engine itself is not rebuilt.
// Failures are logged and give null, as callers catch the NullPointerException of unboxing it.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxReflectionHelper {
    private static final String TAG = "Cocos2dxReflectionHelper";

    public static Object getConstantValue(Class<?> aClass, String constantName) {
        try {
            return aClass.getDeclaredField(constantName).get(null);
        } catch (Exception e) {
            Log.e(TAG, "Cannot read constant " + constantName, e);
            return null;
        }
    }

    public static Object invokeInstanceMethod(Object instance, String methodName, Class<?>[] parameterTypes, Object[] parameters) {
        try {
            return instance.getClass().getMethod(methodName, parameterTypes).invoke(instance, parameters);
        } catch (Exception e) {
            Log.e(TAG, "Cannot invoke " + methodName, e);
            return null;
        }
    }
}
