package cn.dordefen.commonUI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import cn.dordefen.baselib.ui.YPNetImageView;

/**
 * Network image view whose four corners can each be rounded (setCornerRadiiDP). The image is
 * clipped to the rounded shape when drawn.
 */
public class SelectableRoundedImageView extends YPNetImageView {

    /**
     * Corner radii in px, clockwise from top left.
     */
    private float[] radii = new float[]{0, 0, 0, 0};
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public SelectableRoundedImageView(Context context) {
        super(context);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Radii in dp: top left, top right, bottom right, bottom left.
     */
    public void setCornerRadiiDP(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        float density = getResources().getDisplayMetrics().density;
        radii = new float[]{leftTop * density, rightTop * density, rightBottom * density, leftBottom * density};
        invalidate();
    }

    /**
     * The outline the image is clipped to; the rounded rectangle by default.
     */
    protected void buildClipPath(Path path, RectF rect) {
        path.addRoundRect(rect, new float[]{radii[0], radii[0], radii[1], radii[1],
                radii[2], radii[2], radii[3], radii[3]}, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        buildClipPath(clipPath, bounds);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
