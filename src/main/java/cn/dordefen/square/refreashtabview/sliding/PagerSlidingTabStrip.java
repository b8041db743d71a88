/*
 * Shows one clickable title per ViewPager page in a horizontally scrolling row, colours the
 * current page's title, and draws a thick indicator over a thin underline along the bottom.
 * setViewPager builds the titles from the adapter and reads the starting page. After that the
 * strip changes only through the forwarded pager callbacks. onPageScrolled stores the page and
 * fraction that onDraw uses to place the indicator, and scrolls the row to follow it.
 * onPageSelected recolours the titles; currentPosition is the state the three share.
 */
package cn.dordefen.square.refreashtabview.sliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab titles for a ViewPager, with an indicator under the current tab and a thin line
 * under the whole row. It does not listen to the pager itself: the host forwards the pager's
 * callbacks to onPageScrolled, onPageSelected and onPageScrollStateChanged.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint();
    private ViewPager pager;
    private int currentPosition;
    private float currentPositionOffset;
    private boolean shouldExpand;
    private int indicatorHeight;
    private int underlineHeight;
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int textColor = 0xFF666666;
    private int checkedTextColor = 0xFF666666;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab container to at least the strip's width, so weighted tabs can share it
        // when their titles are narrower.
        setFillViewport(true);
        // A view group skips onDraw by default; without this the indicator and underline would
        // never be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        // Heights are in dp turned into pixels and truncated: at density 2 the indicator is 6 px
        // and the underline 4 px.
        indicatorHeight = (int) (3 * density);
        underlineHeight = (int) (2 * density);
    }

    /**
     * Builds one tab per page from the adapter's page titles.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Clearing first makes a repeated call replace the tabs instead of appending a second set.
        tabsContainer.removeAllViews();
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        // Needs the pager's adapter to be set already; the tab count is fixed here and is not
        // refreshed if the adapter changes.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            // shouldExpand is read only here, so changing it later has no effect until
            // setViewPager runs again.
            LinearLayout.LayoutParams params = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, params);
        }
        // Starts the title colour and indicator on the page the pager shows now, which need not be
        // the first.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    /**
     * When true, the tabs share the strip's width equally. Set it before setViewPager.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    /**
     * Colour of the current tab's title, and of the indicator.
     */
    public void setCheckedTextColorResource(int resId) {
        checkedTextColor = getResources().getColor(resId);
        indicatorColor = checkedTextColor;
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Both colours start as the same grey, so the current tab stands out only after
            // setCheckedTextColorResource.
            tab.setTextColor(i == currentPosition ? checkedTextColor : textColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before setViewPager there are no tabs, and getChildAt(currentPosition) would return
        // null.
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        int height = getHeight();
        paint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        // The indicator slides from the current tab toward the next one as the page scrolls.
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // Blends linearly toward the next tab; the last tab has no next one. With offset 0.25,
        // current 0–100 and next 100–260, the indicator spans 25–140.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        paint.setColor(indicatorColor);
        // Drawn after the underline, so the indicator covers it where they overlap.
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentPositionOffset = positionOffset;
        View tab = tabsContainer.getChildAt(position);
        // Null when the position has no tab, for example if callbacks arrive before setViewPager.
        if (tab != null) {
            // Keeps the moving indicator centred: the tab's left plus the scrolled part of its
            // width, minus half the free space. With a 400-wide strip, tab at 300, width 100 and
            // offset 0.5: 300 + 50 − 150 = 200. HorizontalScrollView clamps the result to its
            // scroll range.
            scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Only recolours titles; the indicator's place comes from onPageScrolled.
        currentPosition = position;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Clears any leftover fraction once the pager settles, so the indicator rests fully
            // under the current tab.
            currentPositionOffset = 0f;
            invalidate();
        }
    }
}
