package cn.dordefen.baselib.utils;

/**
 * Runtime permission callbacks.
 */
public class PermissionUtils {

    /**
     * Told the request code of a permission request that was granted.
     */
    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }
}
