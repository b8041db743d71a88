/*
 * Clipping the whole of draw keeps background, picture and foreground inside a path that is
 * rebuilt from the new size on each resize.
 */
package cn.dordefen.baselib.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn with rounded corners (8dp), background included.
 */
public class XCRoundRectImageView extends ImageView {

    private static final float RADIUS_DP = 8f;

    private final Path mRoundPath = new Path();

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Converts the 8dp radius to pixels: density 3 gives 24px.
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        mRoundPath.reset();
        mRoundPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving before the clip and restoring to that count afterwards keeps the clip from
        // reaching later drawing on the shared canvas.
        int save = canvas.save();
        canvas.clipPath(mRoundPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
