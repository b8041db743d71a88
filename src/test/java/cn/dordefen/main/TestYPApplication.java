package cn.dordefen.main;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.facebook.soloader.SoLoader;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import cn.dordefen.Backend;
import cn.dordefen.free.service.SPMusicService;
import cn.dordefen.free.service.SPWordService;
import cn.dordefen.home.boutiquecourse.YPStoryMusicService;
import cn.dordefen.home.coursedetail.httpservice.MyService;

/**
 * The host's part under Robolectric, which uses this class in place of YPApplication: each test
 * starts as a new process would, SoLoader has no native library folder here, the backend is the
 * stand-in on this machine, and the bound services answer bindService as a phone's would.
 */
public class TestYPApplication extends YPApplication {
    @Override
    public void onCreate() {
        Backend.newProcess(getClassLoader());
        SoLoader.setInTestMode();
        System.setProperty("yp.server", Backend.address());
        super.onCreate();
        for (Class<? extends Service> type : new Class[]{MyService.class, SPWordService.class, SPMusicService.class, YPStoryMusicService.class}) {
            Intent intent = new Intent(this, type);
            Service service = Robolectric.buildService(type, intent).create().get();
            Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(this, type), service.onBind(intent));
        }
    }
}
