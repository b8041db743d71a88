// Stand-in for MPermissions (com.zhy.m.permission, not served by any registry): only the members this app calls.
package com.zhy.m.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and hands the outcome to the host's
 * {@code <Host>$$PermissionProxy}: grant at once when all are already held, otherwise after the
 * system answers in onRequestPermissionsResult.
 */
public class MPermissions {

    private static final String SUFFIX = "$$PermissionProxy";

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        String[] missing = findMissing(activity, permissions);
        if (missing.length == 0) {
            proxyOf(activity).grant(activity, requestCode);
        } else if (!showRationale(activity, activity, requestCode, missing)) {
            ActivityCompat.requestPermissions(activity, missing, requestCode);
        }
    }

    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        Activity activity = fragment.getActivity();
        String[] missing = findMissing(activity, permissions);
        if (missing.length == 0) {
            proxyOf(fragment).grant(fragment, requestCode);
        } else if (!showRationale(fragment, activity, requestCode, missing)) {
            fragment.requestPermissions(missing, requestCode);
        }
    }

    public static void onRequestPermissionsResult(Object host, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        // An empty result array counts as denied in this stub. The library denies only when some
        // result is not granted, so it grants on an empty array.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            proxyOf(host).grant(host, requestCode);
        } else {
            proxyOf(host).denied(host, requestCode);
        }
    }

    private static String[] findMissing(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[missing.size()]);
    }

    private static boolean showRationale(Object host, Activity activity, int requestCode, String[] missing) {
        PermissionProxy<Object> proxy = proxyOf(host);
        if (!proxy.needShowRationale(requestCode)) {
            return false;
        }
        for (String permission : missing) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                proxy.rationale(host, requestCode);
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static PermissionProxy<Object> proxyOf(Object host) {
        try {
            return (PermissionProxy<Object>) Class.forName(host.getClass().getName() + SUFFIX).newInstance();
        } catch (Exception e) {
            throw new RuntimeException("no permission proxy for " + host.getClass().getName(), e);
        }
    }
}
