/*
 * Pages through the pictures of the folder currently selected in the shared picker, starting at
 * the position passed in, and lets the user pick or un-pick each one. The list is read from the
 * picker singleton once, at creation, so positions match the grid that opened this screen. Every
 * page change and check-box click calls showState, which redraws the counter, the check box and
 * the done button from the picker's selection. Picks go straight into the shared picker, so they
 * remain after back as well; done only adds RESULT_OK.
 */
package cn.dordefen.square.imagepicker;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dordefen.square.imagepicker.bean.ImageItem;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import m.dordefen.cn.R;

/**
 * Full-screen pages of the folder on show, opened at extra "key_pic_selected". The check box picks
 * or un-picks the picture on show; the done button returns RESULT_OK.
 */
public class ImagePreviewActivity extends FragmentActivity implements View.OnClickListener {

    private AndroidImagePicker androidImagePicker;
    private List<ImageItem> mImages;
    private TextView mTitle;
    private TextView mBtnOk;
    private CheckBox mCheck;
    /**
     * Index into mImages of the page on show, kept in step with the pager by onPageSelected.
     */
    private int mCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        androidImagePicker = AndroidImagePicker.getInstance();
        mImages = androidImagePicker.getImageItemsOfCurrentImageSet();
        mCurrent = getIntent().getIntExtra("key_pic_selected", 0);

        mTitle = (TextView) findViewById(R.id.image_preview_title);
        mBtnOk = (TextView) findViewById(R.id.image_preview_ok);
        mBtnOk.setOnClickListener(this);
        findViewById(R.id.image_preview_back).setOnClickListener(this);
        mCheck = (CheckBox) findViewById(R.id.image_preview_check);
        mCheck.setOnClickListener(this);

        ViewPager pager = (ViewPager) findViewById(R.id.image_preview_pager);
        pager.setAdapter(new PreviewAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrent = position;
                showState();
            }
        });
        // showState is also called directly below, covering the case where the pager is already at
        // this page and reports no change.
        pager.setCurrentItem(mCurrent);
        showState();
    }

    private void showState() {
        // Example: the third of 10 pictures shows "3/10".
        mTitle.setText((mCurrent + 1) + "/" + mImages.size());
        // Guards an empty folder, where the default index 0 is not valid.
        if (mCurrent < mImages.size()) {
            mCheck.setChecked(mImages.get(mCurrent).isChecked);
        }
        int count = androidImagePicker.getSelectImageCount();
        // With picks, the done label is filled in with the count and the limit, e.g. 2 and 9; with
        // none, the plain label is used.
        mBtnOk.setText(count > 0 ? getString(R.string.select_complete, count, androidImagePicker.getSelectLimit())
                : getString(R.string.complete));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_preview_back:
                finish();
                break;
            case R.id.image_preview_ok:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.image_preview_check:
                ImageItem item = mImages.get(mCurrent);
                // The CheckBox has already toggled itself before onClick runs, so isChecked is the
                // state the user asked for.
                if (!mCheck.isChecked()) {
                    androidImagePicker.deleteSelectedImageItem(mCurrent, item);
                } else if (androidImagePicker.getSelectImageCount() >= androidImagePicker.getSelectLimit()) {
                    mCheck.setChecked(false);
                    Toast.makeText(this, "最多选择" + androidImagePicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
                } else {
                    androidImagePicker.addSelectedImageItem(mCurrent, item);
                }
                showState();
                break;
        }
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view is built for each page and removed in destroyItem; pages are not reused.
            ImageView imageView = new ImageView(ImagePreviewActivity.this);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            // centerInside keeps the aspect ratio within the screen bounds, and onlyScaleDown
            // leaves pictures smaller than the screen at their own size.
            Picasso.with(ImagePreviewActivity.this).load(new File(mImages.get(position).path))
                    .resize(width, height).centerInside().onlyScaleDown().into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
