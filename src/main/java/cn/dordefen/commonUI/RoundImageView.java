/*
 * Clips the inherited network image to a circle by overriding the clip-path hook that the parent's
 * onDraw calls on every draw.
 */
package cn.dordefen.commonUI;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Circular network image view (portraits, medals).
 */
public class RoundImageView extends SelectableRoundedImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void buildClipPath(Path path, RectF rect) {
        // The circle fits the shorter side: a 200 x 120 view gets radius 60, centred at (100, 60).
        float radius = Math.min(rect.width(), rect.height()) / 2;
        path.addCircle(rect.centerX(), rect.centerY(), radius, Path.Direction.CW);
    }
}
