package cn.dordefen.baselib.framework;

import android.app.Activity;
import android.app.ActivityOptions;

import java.lang.reflect.Method;

/**
 * Window helpers for swipe-back screens.
 */
public class Utils {

    /**
     * Makes the screen's window translucent, so the screen below shows while this one slides away.
     * The platform call is hidden, so it is reached by reflection; where it is missing the window
     * stays as it is.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        try {
            Class<?> listenerClass = null;
            for (Class<?> clazz : Activity.class.getDeclaredClasses()) {
                if (clazz.getSimpleName().equals("TranslucentConversionListener")) {
                    listenerClass = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent",
                    listenerClass, ActivityOptions.class);
            method.setAccessible(true);
            method.invoke(activity, null, null);
        } catch (Exception e) {
            // Not available on this platform: the swipe still works, over a plain background.
        }
    }
}
