package cn.dordefen.common;

import android.content.Context;

/**
 * 检查更新：app update check, started once by YPBooter.bootUpdateMananger.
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

    public void checkUpdate() {
    }
}
