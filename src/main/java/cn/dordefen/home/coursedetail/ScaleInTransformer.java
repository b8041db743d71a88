package cn.dordefen.home.coursedetail;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer that shows the current card full size and the cards beside it smaller,
 * shrunk towards the current one. A transformer passed in is applied to each page as well.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    private final ViewPager.PageTransformer pageTransformer;

    public ScaleInTransformer() {
        this(null);
    }

    public ScaleInTransformer(ViewPager.PageTransformer pageTransformer) {
        this.pageTransformer = pageTransformer;
    }

    @Override
    public void transformPage(View page, float position) {
        // Pages further away than one place look like their neighbours.
        float offset = Math.max(-1f, Math.min(1f, position));
        float scale = 1 - (1 - MIN_SCALE) * Math.abs(offset);
        page.setPivotY(page.getHeight() / 2f);
        page.setPivotX(page.getWidth() * (1 - offset) / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        if (pageTransformer != null) {
            pageTransformer.transformPage(page, position);
        }
    }
}
