package cn.dordefen.commonUI.customgrid;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dordefen.common.DPIUtils;

/**
 * One picture of a feed: its thumbnail url, original size in px (0 when unknown) and the source
 * url that the image browser shows.
 */
public class YPImage {

    private String url;
    private int width;
    private int height;
    private String source;

    public YPImage(String url, int width, int height, String source) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.source = source;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getSource() {
        return source;
    }

    /**
     * Sizes and loads a feed's only picture. The longer side takes two thirds of the width left
     * after marginDP, the other side keeps the picture's proportions; a picture of unknown size
     * is shown as a square of that side. For example, on a 1080 px screen at 3x with margin 48:
     * (1080 - 144) * 2 / 3 = 624, so 1280 x 720 becomes 624 x 351.
     */
    public void handlerOneImage(YPCustomImageView imageView, YPImage image, Context context, int marginDP) {
        int longSide = (DPIUtils.getScreenWidth() - DPIUtils.dip2px(marginDP)) * 2 / 3;
        int viewWidth = longSide;
        int viewHeight = longSide;
        if (image.getWidth() > 0 && image.getHeight() > 0) {
            if (image.getWidth() >= image.getHeight()) {
                viewHeight = longSide * image.getHeight() / image.getWidth();
            } else {
                viewWidth = longSide * image.getWidth() / image.getHeight();
            }
        }
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = viewWidth;
        lp.height = viewHeight;
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.loadNetImage(image.getUrl());
    }
}
