package cn.dordefen.home.coursedetail.httpservice.matt1.utils;

import android.util.Log;

/**
 * Log output of the local HTTP server and its callers.
 */
public class Logger {

    private static final String TAG = "matt1";

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
