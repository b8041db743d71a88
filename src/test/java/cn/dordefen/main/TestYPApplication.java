package cn.dordefen.main;

import com.facebook.soloader.SoLoader;

import cn.dordefen.Backend;

/**
 * The host's part under Robolectric, which uses this class in place of YPApplication: SoLoader
 * has no native library folder here, and the backend is the stand-in on this machine.
 */
public class TestYPApplication extends YPApplication {
    @Override
    public void onCreate() {
        Backend.newProcess(getClassLoader());
        SoLoader.setInTestMode();
        System.setProperty("yp.server", Backend.address());
        super.onCreate();
    }
}
