package cn.dordefen.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Run-time permission checks: the permission groups the app asks for before recording video,
 * unpacking lessons and picking images.
 */
public class PermissionsUtil {

    public static final int REQUEST_CODE = 0;

    /**
     * 拍摄视频
     */
    public static final String[] PERMISSIONS_GROUP = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 课程：解压资源包到存储卡，录音
     */
    public static final String[] PERMISSIONS_GROUP2 = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * 选择、拍摄图片
     */
    public static final String[] PERMISSIONS_GROUP3 = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private Context context;

    public PermissionsUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * True when any of the permissions is not granted.
     */
    public boolean lacksPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the lesson group, PERMISSIONS_GROUP2.
     */
    public boolean lacksPermissions() {
        return lacksPermissions(PERMISSIONS_GROUP2);
    }

    /**
     * Asks for those of the permissions that are not granted yet; asks nothing when all are.
     */
    public static void checkAndRequestPermissions(Activity activity, String[] permissions) {
        if (new PermissionsUtil(activity).lacksPermissions(permissions)) {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }

    public static void checkAndRequestPermissions(Activity activity) {
        checkAndRequestPermissions(activity, PERMISSIONS_GROUP2);
    }
}
