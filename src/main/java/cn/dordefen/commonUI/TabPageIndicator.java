/*
 * Shows one text tab per adapter page inside a horizontal scroll row, and draws an underline and
 * dividers on top of it. setViewPager must come first, because it installs the internal
 * PageListener on the pager and builds the tabs, and notifyDataSetChanged reads the pager
 * directly. During a swipe, PageListener stores the page position and offset, scrolls the row and
 * forwards each callback to the delegate. onDraw then blends the underline between the current tab
 * and the next one using that stored state. The setters for padding, text colour and text size
 * restyle the existing tabs, while the colour and mode setters only redraw.
 */
package cn.dordefen.commonUI;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable row of tabs for a ViewPager, one per page title, with an underline under the
 * current tab and dividers between tabs. The tabs follow the adapter: they are rebuilt whenever
 * the adapter's data set changes. Page changes are passed on to the listener given to
 * setOnPageChangeListener.
 */
public class TabPageIndicator extends HorizontalScrollView {

    /**
     * When no mode has been set (the field starts as null), the underline spans the tab's full
     * width, padding included.
     */
    public enum IndicatorMode {
        /**
         * Tabs as wide as their text plus padding; the underline as wide as the text.
         */
        MODE_CUSTOM_TYPE1
    }

    private LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * Registered only in setViewPager, and only if the pager already had an adapter at that time.
     */
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    private IndicatorMode indicatorMode;
    /**
     * Index of the page at the left during a swipe, with currentPositionOffset (0 to 1) giving how
     * far it has moved towards the next page. PageListener writes both and onDraw reads them.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;

    /**
     * Both of these start as px values converted from 12dp and 2dp in the constructor.
     */
    private int tabPaddingLeftRight;
    private int indicatorColor = Color.parseColor("#1ECFA7");
    private int indicatorHeight;
    /**
     * Dividers are always drawn but stay invisible until setDividerColor sets a visible colour.
     */
    private int dividerColor = Color.TRANSPARENT;
    private int dividerPadding;
    private int textColor = Color.BLACK;
    private int textColorSelected = Color.BLACK;
    /**
     * Size in px, initialised from 14sp and applied with COMPLEX_UNIT_PX.
     */
    private int textSize;

    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        // A ViewGroup skips its own onDraw by default; without this call the underline and
        // dividers would never appear.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The container is the scroll view's single child, and every tab lives inside it.
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        tabPaddingLeftRight = (int) (12 * density);
        indicatorHeight = (int) (2 * density);
        dividerPaint.setStrokeWidth(1);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // This replaces any listener already set on the pager, so callers should register through
        // this class's setOnPageChangeListener to still get the events.
        pager.setOnPageChangeListener(new PageListener());
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The delegate is called after the indicator has updated its own state for the event.
        this.delegatePageListener = listener;
    }

    /**
     * Rebuilds the tabs from the adapter's page titles.
     */
    public void notifyDataSetChanged() {
        // Dereferences pager, so it fails if called before setViewPager. A null adapter gives zero
        // tabs.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        // Only the position is reset here; currentPositionOffset keeps its last value.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    /**
     * Tabs are added in order to an emptied container, so position is both the insertion index and
     * the page that a tap selects.
     */
    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only selects the page; recolouring and the underline follow from the
                // PageListener callbacks.
                pager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Reapplies padding, size and colours to every tab, so a setter's change reaches tabs that
     * already exist. The tab matching the pager's current item gets textColorSelected.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == pager.getCurrentItem() ? textColorSelected : textColor);
        }
        invalidate();
    }

    private void scrollToChild(int position, int offset) {
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        View child = tabsContainer.getChildAt(position);
        // Keeps the current tab centred where the row allows it.
        int scrollX = child.getLeft() + offset - (getWidth() - child.getWidth()) / 2;
        // Puts the tab's centre at the row's centre. For example, left 300, width 100, view 400
        // and offset 0 give 300 - (400 - 100) / 2 = 150, so the tab sits at 150 to 250.
        // HorizontalScrollView clamps scrollTo at both ends.
        scrollTo(scrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tabCount = tabsContainer.getChildCount();
        // Skips drawing in the layout editor, and when there are no tabs to index.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();

        // Underline under the current tab, sliding towards the next one while scrolling.
        TextView currentTab = (TextView) tabsContainer.getChildAt(currentPosition);
        float lineLeft = indicatorLeft(currentTab);
        float lineRight = indicatorRight(currentTab);
        // Blends linearly toward the next tab. With offset 0.25, current 0 to 100 and next 100 to
        // 220: left = 0.25 × 100 + 0.75 × 0 = 25 and right = 0.25 × 220 + 0.75 × 100 = 130.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            TextView nextTab = (TextView) tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * indicatorLeft(nextTab) + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * indicatorRight(nextTab) + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        // Drawn as a strip indicatorHeight px tall along the bottom edge.
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        dividerPaint.setColor(dividerColor);
        // Draws one divider at the right edge of each tab except the last, inset by dividerPadding
        // at the top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private float indicatorLeft(TextView tab) {
        if (indicatorMode == IndicatorMode.MODE_CUSTOM_TYPE1) {
            // Insets by the tab's padding so the underline spans only the text, which is the
            // padded width minus tabPaddingLeftRight on each side.
            return tab.getLeft() + tab.getPaddingLeft();
        }
        return tab.getLeft();
    }

    private float indicatorRight(TextView tab) {
        if (indicatorMode == IndicatorMode.MODE_CUSTOM_TYPE1) {
            return tab.getRight() - tab.getPaddingRight();
        }
        return tab.getRight();
    }

    public void setIndicatorMode(IndicatorMode indicatorMode) {
        this.indicatorMode = indicatorMode;
        invalidate();
    }

    /**
     * Also moves the MODE_CUSTOM_TYPE1 underline, because indicatorLeft and indicatorRight read
     * each tab's padding.
     */
    public void setTabPaddingLeftRight(int paddingPx) {
        this.tabPaddingLeftRight = paddingPx;
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerPadding(int dividerPaddingPx) {
        this.dividerPadding = dividerPaddingPx;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setTextColorSelected(int textColorSelected) {
        this.textColorSelected = textColorSelected;
        updateTabStyles();
    }

    /**
     * Takes px, not sp.
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While swiping back from page 2 to page 1, position is already 1 and the offset runs
            // from 1 down to 0.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                // Converts the page fraction into pixels of the current tab, e.g. 0.5 × 120 = 60,
                // so the row scrolls smoothly along with the swipe.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Recolours only; the underline is moved by onPageScrolled.
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once the pager settles, the row re-centres exactly on the selected tab, dropping
                // the pixel rounding left over from the swipe.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
