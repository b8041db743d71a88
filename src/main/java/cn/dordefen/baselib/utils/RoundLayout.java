/*
 * Keeps a rounded-rectangle path that matches the view's size, rebuilt on resize and whenever the
 * radius changes, and clips all child drawing to it in dispatchDraw. The layout's own background
 * is drawn before dispatchDraw, so it is not clipped.
 */
package cn.dordefen.baselib.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose children are clipped to a rectangle with rounded corners.
 */
public class RoundLayout extends RelativeLayout {

    private final Path mRoundPath = new Path();
    private float mRadius;

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param radius corner radius in dp
     */
    public void setRoundLayoutRadius(float radius) {
        // The radius is stored in pixels: 10dp at density 2 gives 20px. Before layout the size is
        // 0 × 0, and onSizeChanged later rebuilds the path with this radius.
        mRadius = radius * getResources().getDisplayMetrics().density;
        updatePath(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath(w, h);
    }

    private void updatePath(int w, int h) {
        mRoundPath.reset();
        mRoundPath.addRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(mRoundPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
