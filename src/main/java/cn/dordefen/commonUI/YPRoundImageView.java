package cn.dordefen.commonUI;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Network image view with all four corners rounded by 4dp (link pictures, cards).
 */
public class YPRoundImageView extends SelectableRoundedImageView {

    private static final float CORNER_RADIUS_DP = 4;

    public YPRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCornerRadiiDP(CORNER_RADIUS_DP, CORNER_RADIUS_DP, CORNER_RADIUS_DP, CORNER_RADIUS_DP);
    }
}
