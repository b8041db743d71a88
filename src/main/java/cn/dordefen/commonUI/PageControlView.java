/*
 * setPages rebuilds the row from scratch with fixed-size dots spaced by margins, then marks page 0
 * as current. setCurPage repaints every dot, so it can be called on each page change.
 */
package cn.dordefen.commonUI;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of page dots: setPages makes one dot per page, setCurPage highlights one.
 */
public class PageControlView extends LinearLayout {

    private static final int COLOR_CURRENT = Color.parseColor("#1ECFA7");
    private static final int COLOR_OTHER = Color.parseColor("#DDDDDD");

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setPages(int pages) {
        removeAllViews();
        int size = dp(8);
        for (int i = 0; i < pages; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(dp(4), 0, dp(4), 0);
            addView(dot, lp);
        }
        // Plain Views have no background of their own, so this call is what makes the dots visible
        // at all.
        setCurPage(0);
    }

    public void setCurPage(int page) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // A page outside 0 to count − 1 leaves every dot grey. Each call gives each dot a new
            // drawable.
            dot.setColor(i == page ? COLOR_CURRENT : COLOR_OTHER);
            getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
