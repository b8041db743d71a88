/*
 * Shows a four-page swipeable intro of full-screen images after asking for a permission group. Two
 * skip buttons, which the scroll listener shows only while the last page is in view, open
 * YPRecommendActivity. Tapping the image on the last page opens YPLoginActivity instead, and every
 * exit finishes this activity. Reaching the second page starts unzipping bundled assets through
 * UnzipAssets, whose listener here has empty callbacks.
 */
package cn.dordefen.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.dordefen.base.YPAPPBaseActivity;
import cn.dordefen.common.PermissionsUtil;
import cn.dordefen.common.UnzipAssets;
import cn.dordefen.commonUI.PageControlView;
import cn.dordefen.login.YPLoginActivity;
import cn.dordefen.my.babyinfo.YPRecommendActivity;

import m.dordefen.cn.R;

public class YPIntroViewActivity extends YPAPPBaseActivity {

    private ViewPager mViewPager;
    private PageControlView pageControlView;
    private ImageView pass;
    private ImageView passBtnBottom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_ypintro);
        setSwipeBackEnable(false);

        PermissionsUtil.checkAndRequestPermissions(this, PermissionsUtil.PERMISSIONS_GROUP2);

        pass = (ImageView) findViewById(R.id.intro_pass);
        passBtnBottom = (ImageView) findViewById(R.id.intro_pass_bottom);


        {
            // Both callbacks are empty, so the start and result of the unzip are not acted on in
            // this activity.
            UnzipAssets.setUzipListener(new UnzipAssets.UzipListrener() {
                @Override
                public void onstart() {
                }
                @Override
                public void oncomplete(boolean isSuccess) {
                }
            });
        }

        pass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both skip buttons open the recommend screen and then finish, so pressing back
                // does not return to the intro.
                Intent intent = new Intent(YPIntroViewActivity.this, YPRecommendActivity.class);
                YPIntroViewActivity.this.startActivity(intent);
                YPIntroViewActivity.this.finish();
            }
        });

        passBtnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YPIntroViewActivity.this, YPRecommendActivity.class);
                YPIntroViewActivity.this.startActivity(intent);
                YPIntroViewActivity.this.finish();
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.intro_view_pager);
        pageControlView = (PageControlView) findViewById(R.id.intro_pageControlView);
        // The indicator is hidden but still receives the current page, and its page count of 4
        // must match getCount below.
        pageControlView.setVisibility(View.INVISIBLE);
        pageControlView.setPages(4);

        PagerAdapter mPagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return o == view;
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView((View) object);
            }

            @Override
            public Object instantiateItem(View container, int position) {
                final ImageView imageView = new ImageView(YPIntroViewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ViewPager.LayoutParams params = new ViewPager.LayoutParams();
                imageView.setLayoutParams(params);
                ((ViewPager) container).removeView(imageView);
                ((ViewPager) container).addView(imageView);
                // Pages 0 to 3 each get their own drawable, and only the last page gets a click
                // listener.
                if (position == 0) {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.loading_1080_1_821));
                } else if (position == 1) {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.loading_1080_2_821));
                } else if (position == 2) {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.loading_1080_3_821));
                } else if (position == 3) {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.loading_1080_4_821));
                    // Tapping the last image leaves the intro for the login screen, adding the
                    // extra "main" with the value "main", and finishes this activity.
                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent mainIntent = new Intent(YPIntroViewActivity.this, YPLoginActivity.class);
                            mainIntent.putExtra("main","main");
                            YPIntroViewActivity.this.startActivity(mainIntent);
                            YPIntroViewActivity.this.finish();
                        }
                    });
                }
                return imageView;
            }
        };
        mViewPager.setAdapter(mPagerAdapter);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag, onPageScrolled reports the page at the left edge. The buttons are
                // hidden on every scroll event and shown again only while that position is 3, the
                // last page.
                pageControlView.setCurPage(position);
                pass.setVisibility(View.GONE);
                passBtnBottom.setVisibility(View.GONE);
                if (position == 3) {
                    pass.setVisibility(View.VISIBLE);
                    passBtnBottom.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Runs each time the pager settles on the second page, including when the user
                // swipes back to it.
                if(position == 1) {
                   UnzipAssets.start(YPIntroViewActivity.this);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
