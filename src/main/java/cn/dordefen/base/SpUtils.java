/*
 * Each call fetches the app-wide preferences file through YPApplication, and writes use apply,
 * which updates memory at once and saves to disk in the background.
 */
package cn.dordefen.base;

import android.content.Context;
import android.content.SharedPreferences;

import cn.dordefen.main.YPApplication;

/**
 * Small saved texts (the delivery address) in the app's "sp_utils" preferences.
 */
public class SpUtils {

    private static SharedPreferences preferences() {
        return YPApplication.getInstance().getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static String get(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }
}
