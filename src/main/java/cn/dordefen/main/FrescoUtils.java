package cn.dordefen.main;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Loads network images into SimpleDraweeViews.
 */
public class FrescoUtils {

    public static void loadUrl(String url, SimpleDraweeView view) {
        loadImage(url, view);
    }

    /**
     * Reuses the view's old controller, so rebinding a list row does not flash.
     */
    public static void loadImage(String url, SimpleDraweeView view) {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    /**
     * Loads with rounded corners; radii in dp, clockwise from top left.
     */
    public static void loadImage(Context context, String url, SimpleDraweeView view,
                                 int topLeft, int topRight, int bottomRight, int bottomLeft) {
        float density = context.getResources().getDisplayMetrics().density;
        RoundingParams roundingParams = RoundingParams.fromCornersRadii(
                topLeft * density, topRight * density, bottomRight * density, bottomLeft * density);
        view.getHierarchy().setRoundingParams(roundingParams);
        loadImage(url, view);
    }
}
