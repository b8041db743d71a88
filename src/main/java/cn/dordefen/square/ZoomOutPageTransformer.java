/*
 * Resets the scale to 1 for pages that lie more than one page width from the centre (position
 * below −1 or above 1). Pages within [−1, 1] are left unchanged.
 */
package cn.dordefen.square;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 1.2f;

    public void transformPage(View view, float position) {
        if (position < -1) { // [-Infinity,-1)
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);

        } else if (position <= 1) { // [-1,1]

        } else { // (1,+Infinity]
            view.setScaleX( MIN_SCALE);
            view.setScaleY( MIN_SCALE);
        }
    }

}
