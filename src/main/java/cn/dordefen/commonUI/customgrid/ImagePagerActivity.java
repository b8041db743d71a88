/*
 * Displays the "image_urls" list as full-screen, fit-centred network images in a HackyViewPager,
 * starting at "image_index". Each page's view is created on demand and removed when the pager
 * drops it. The title is refreshed on each selection, and once more at start.
 */
package cn.dordefen.commonUI.customgrid;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.ui.YPNetImageView;

import java.util.ArrayList;

import m.dordefen.cn.R;

/**
 * Image browser: swipes through the pictures of "image_urls", starting at "image_index"; the
 * title shows the position, e.g. "2/5".
 */
public class ImagePagerActivity extends YPBaseActivity {

    /**
     * Keys the caller fills in; onCreate reads both.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    private ArrayList<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);
        // Horizontal swipes page through the pictures instead of closing the screen.
        setSwipeBackEnable(false);

        // Must be non-null, because the adapter's count and the title both call urls.size().
        urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

        HackyViewPager pager = (HackyViewPager) findViewById(R.id.image_pager);
        pager.setAdapter(new ImagePagerAdapter());
        // Added alongside any other pager listeners, not in place of them.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        pager.setCurrentItem(index);
        // Sets the title directly, because selecting the item already shown (index 0) fires no
        // onPageSelected.
        showPosition(index);
    }

    private void showPosition(int position) {
        // Position 1 of 5 pictures gives "2/5".
        setTitle((position + 1) + "/" + urls.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            YPNetImageView imageView = new YPNetImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.loadNetImage(urls.get(position));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
