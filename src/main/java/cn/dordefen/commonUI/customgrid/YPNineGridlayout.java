package cn.dordefen.commonUI.customgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dordefen.common.DPIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of a feed's pictures: three square cells a row (two for exactly four pictures), separated
 * by the gap. A tap opens the image browser on all the pictures' sources at that picture.
 */
public class YPNineGridlayout extends ViewGroup {

    private int gap;
    /**
     * Width of the whole grid in px: the screen width less the margin given to setTotalWidth.
     */
    private int totalWidth;
    private int columns = 3;
    private int rows;

    public YPNineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGap(int gapPx) {
        this.gap = gapPx;
    }

    /**
     * marginDP: the horizontal space (in dp) around the grid in its row.
     */
    public void setTotalWidth(int marginDP) {
        this.totalWidth = DPIUtils.getScreenWidth() - DPIUtils.dip2px(marginDP);
    }

    public void setImagesData(List<YPImage> images) {
        removeAllViews();
        int count = images.size();
        columns = count == 4 ? 2 : 3;
        rows = (count + columns - 1) / columns;

        final ArrayList<String> sources = new ArrayList<>();
        for (YPImage image : images) {
            sources.add(image.getSource());
        }
        for (int i = 0; i < count; i++) {
            final int position = i;
            final YPCustomImageView imageView = new YPCustomImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageView.imageBrower(position, sources, getContext());
                }
            });
            addView(imageView);
            imageView.loadNetImage(images.get(i).getUrl());
        }
        requestLayout();
    }

    private int cellSize() {
        return (totalWidth - gap * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int cell = cellSize();
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int width = columns * cell + (columns - 1) * gap;
        int height = rows > 0 ? rows * cell + (rows - 1) * gap : 0;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize();
        for (int i = 0; i < getChildCount(); i++) {
            int left = (i % columns) * (cell + gap);
            int top = (i / columns) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
