/*
 * Lets the list scroll past its top and bottom by a fixed pixel limit, worked out from dp when the
 * view is built, and hands each over-scroll step to an optional listener before the platform
 * applies it.
 */
package cn.dordefen.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that can be pulled past its top and bottom and springs back, and tells its
 * YPBounceInterface about every over-scroll.
 */
public class YPBounceListView extends ListView {

    /**
     * How far, in dp, the list may be pulled past its ends.
     */
    private static final int MAX_OVERSCROLL_DP = 100;

    public interface YPBounceInterface {
        void onOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);
    }

    private YPBounceInterface bounceInterface;
    private final int maxOverScrollY;

    public YPBounceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns dp into pixels; with a density of 3.0 this gives 300 px, and the cast drops any
        // fraction.
        maxOverScrollY = (int) (MAX_OVERSCROLL_DP * context.getResources().getDisplayMetrics().density);
        // Allows over-scroll even when all rows fit on screen.
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    public void setInterface(YPBounceInterface bounceInterface) {
        this.bounceInterface = bounceInterface;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // The listener and super both get this view's own limit in place of the maxOverScrollY
        // passed in, so the listener sees the bound that is really applied; with no listener set,
        // only super runs.
        if (bounceInterface != null) {
            bounceInterface.onOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, this.maxOverScrollY, isTouchEvent);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, this.maxOverScrollY, isTouchEvent);
    }
}
