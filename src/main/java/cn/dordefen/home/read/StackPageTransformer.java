package cn.dordefen.home.read;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer that piles the coming cards behind the current one, each a little smaller and
 * lower; the current card slides away to the left. Use it with reverse drawing order so the
 * current card is drawn on top.
 */
public class StackPageTransformer implements ViewPager.PageTransformer {

    /**
     * Cards visible in the pile, the current one included.
     */
    private static final int STACK_COUNT = 3;
    private static final float SCALE_STEP = 0.06f;
    private static final float OFFSET_STEP = 0.04f;

    private final ViewPager viewPager;

    public StackPageTransformer(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The pile needs the cards behind the current one to exist.
        viewPager.setOffscreenPageLimit(STACK_COUNT);
    }

    @Override
    public void transformPage(View page, float position) {
        if (position <= 0) {
            page.setTranslationX(0);
            page.setTranslationY(0);
            page.setScaleX(1);
            page.setScaleY(1);
            page.setAlpha(1);
        } else {
            float scale = 1 - SCALE_STEP * position;
            // Undo the pager's own scrolling so the card stays under the current one.
            page.setTranslationX(-page.getWidth() * position);
            page.setTranslationY(viewPager.getHeight() * OFFSET_STEP * position);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(position < STACK_COUNT - 1 ? 1 : Math.max(0, STACK_COUNT - position));
        }
    }
}
