/*
 * Wraps android.util.Log so that every line from d and e carries the same tag, which makes them
 * easy to filter.
 */
package cn.dordefen.baselib.base;

import android.util.Log;

/**
 * Log lines under one tag.
 */
public class LogUtils {

    private static final String TAG = "dordefen";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
