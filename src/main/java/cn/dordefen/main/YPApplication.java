package cn.dordefen.main;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.socialize.PlatformConfig;

/**
 * The application: sets the environment and boots the shared managers before any screen starts.
 */
public class YPApplication extends Application {

    private static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    private static YPApplication instance;

    /**
     * Set first thing in onCreate; DPIUtils and the models read resources through it.
     */
    public static YPApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        YPEnvironment.setDebug(false);
        // On this machine the backend is the stand-in that the setting names.
        YPEnvironment.SERVER_ADDRESS = System.getProperty("yp.server", YPEnvironment.SERVER_ADDRESS);

        YPBooter booter = YPBooter.getInstance();
        booter.bootImageLoader(this);
        booter.bootAccountManager(this);
        booter.bootSyncManager(this);
        booter.bootMiPush(this);

        Fresco.initialize(this);

        // 微信登录、分享
        PlatformConfig.setWeixin(YPEnvironment.WX_APP_ID, WX_APP_SECRET);
    }
}
