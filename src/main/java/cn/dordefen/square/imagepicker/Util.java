package cn.dordefen.square.imagepicker;

import android.content.Context;

/**
 * Size helpers for the picker screens.
 */
public class Util {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
