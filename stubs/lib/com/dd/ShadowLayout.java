// Stand-in for ShadowLayout (com.dd, not served by any registry): only the members this app calls.
package com.dd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that draws a soft shadow behind each child; it keeps a margin of the shadow's
 * size inside its bounds so the shadow is not cut off.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        int size = (int) mRadius;
        mShadowPaint.setColor(Color.WHITE);
        mShadowPaint.setShadowLayer(mRadius, 0, density, 0x44000000);
        if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) {
            setPadding(size, size, size, size);
        }
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                canvas.drawRoundRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(),
                        mRadius, mRadius, mShadowPaint);
            }
        }
    }
}
