package cn.dordefen.baselib.utils;

import android.widget.Toast;

import cn.dordefen.main.YPApplication;

/**
 * Short toast shown through the application context, for code that has no screen at hand. Must
 * be called on the main thread.
 */
public class SwToast {

    public static void show(String message) {
        Toast.makeText(YPApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
