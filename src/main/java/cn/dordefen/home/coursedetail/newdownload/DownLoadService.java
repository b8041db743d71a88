package cn.dordefen.home.coursedetail.newdownload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Holds the app's one DownLoadManager. getDownLoadManager creates it on first use, so the screens
 * need not start the service before they download.
 */
public class DownLoadService extends Service {

    private static DownLoadManager downLoadManager;

    public static synchronized DownLoadManager getDownLoadManager() {
        if (downLoadManager == null) {
            downLoadManager = new DownLoadManager();
        }
        return downLoadManager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
