package cn.dordefen.commonUI;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades pages by their distance from the centre: the centred page is opaque, a page one whole
 * position away (or further) is at MIN_ALPHA.
 */
public class AlphaPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(MIN_ALPHA);
        } else {
            page.setAlpha(MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position)));
        }
    }
}
