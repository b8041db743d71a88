package cn.dordefen.commonUI.customgrid;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import cn.dordefen.baselib.ui.YPNetImageView;

import java.util.ArrayList;

/**
 * A feed picture: a network image that opens the image browser on its list of pictures.
 */
public class YPCustomImageView extends YPNetImageView {

    public YPCustomImageView(Context context) {
        super(context);
    }

    public YPCustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Opens ImagePagerActivity on urls at position.
     */
    public void imageBrower(int position, ArrayList<String> urls, Context context) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, urls);
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, position);
        context.startActivity(intent);
    }
}
