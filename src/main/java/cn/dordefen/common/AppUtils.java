package cn.dordefen.common;

import android.content.Context;

import cn.dordefen.main.YPEnvironment;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * App-level checks.
 */
public class AppUtils {

    /**
     * True when WeChat is installed and its version supports the open API (needed to pay).
     */
    public static boolean isWXAppInstalledAndSupported(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(YPEnvironment.WX_APP_ID);
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }
}
