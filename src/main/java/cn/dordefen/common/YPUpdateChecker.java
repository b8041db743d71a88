package cn.dordefen.common;

import android.content.Context;

import update.AppStoreUpdate;

/**
 * 检查更新：app update check through the app store, started once by YPBooter.bootUpdateMananger.
 */
public class YPUpdateChecker {

    private static YPUpdateChecker single = null;
    private Context ctx;

    private YPUpdateChecker(Context ctx) {
        this.ctx = ctx;
    }

    public static void createInstance(Context ctx) {
        if (single == null) {
            single = new YPUpdateChecker(ctx.getApplicationContext());
        }
    }

    /**
     * Null until createInstance has run.
     */
    public static YPUpdateChecker getInstance() {
        return single;
    }

    /**
     * The app store's update service checks for a newer build and offers it itself.
     */
    public void checkUpdate() {
        AppStoreUpdate.checkUpdate(ctx);
    }
}
