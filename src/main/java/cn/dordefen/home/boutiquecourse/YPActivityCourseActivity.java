/*
 * Shows one course's categories as swipeable pages under a header that slides and fades with the
 * list. onCreate binds the views, builds a popup grid for picking a category, starts a first load
 * with only the course id, attaches the pager and tab indicator, and registers for EventBus
 * events. A successful response fills the category list once, styles the tabs and fills the
 * header. Every successful response hands the data entity to the fragment of the current page. A
 * tab swipe, a grid pick or a pull-down refresh reloads a category, and fragments report list
 * scroll back through BaseFragmentCallback.
 */
package cn.dordefen.home.boutiquecourse;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.base.BaseFragmentCallback;
import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.YPNetImageView;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.commonUI.FragmentListPageAdapter;
import cn.dordefen.commonUI.TabPageIndicator;

import com.nineoldandroids.view.ViewHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import m.dordefen.cn.R;

/**
 * BaseFragmentCallback lets attached page fragments report scroll offsets; OnItemClickListener
 * handles taps in the popup's category grid.
 */
public class YPActivityCourseActivity extends YPBaseActivity implements BaseFragmentCallback,
        AdapterView.OnItemClickListener{

    @InjectView(R.id.activity_course_head_view)
    RelativeLayout headView;

    @InjectView(R.id.moretab_viewPager)
    ViewPager viewPager;
    @InjectView(R.id.indicator_xia_la)
    ImageView xiaLa;
    @InjectView(R.id.indicator_top_img)
    YPNetImageView imageView;
    @InjectView(R.id.activity_course_indicator)
    TabPageIndicator indicator;
    @InjectView(R.id.activity_course_title)
    TextView title;

    /**
     * The course's categories, filled once from the first successful response that has a
     * category_list. They back the pager, the tabs and the popup grid, and a page index is used
     * directly as an index into this list.
     */
    private ArrayList<YPCourseEntity> courseList = new ArrayList<>();

    private PopupWindow mPopupWindow;

    private GridView popGrid;
    private TextView popTop;

    private GridAdapter gridAdapter;

    private BasePagerAdapter adapter;

    private YPActivityCourseFragment fragment;

    private String course_id;

    private MyFragmentAdapter fragmentAdapter;

    /**
     * Index of the page whose category was last requested; onResponse uses it to choose which
     * fragment receives the data.
     */
    private int currentPage = 0;

    private YPActivityCourseFragment currentFragment;

    /**
     * onResponse accepts only responses from the model stored here, so replacing it makes
     * responses to earlier requests fail that identity check.
     */
    private YPActivityCourseModel courseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypactivity_course);
        ButterKnife.inject(this);

        xiaLa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPopupWindow is assigned later in onCreate, before any click can be delivered.
                mPopupWindow.showAsDropDown(imageView);
            }
        });
        // Keeps up to three pages on each side of the current one alive, so their fragments and
        // lists survive swipes.
        viewPager.setOffscreenPageLimit(3);
        View popupView = getLayoutInflater().inflate(R.layout.activity_course_popupwindow, null);

        popGrid = (GridView) popupView.findViewById(R.id.course_popup_grid);
        popTop = (TextView) popupView.findViewById(R.id.course_popup_top);

        gridAdapter = new GridAdapter();
        popGrid.setAdapter(gridAdapter);

        popGrid.setOnItemClickListener(this);

        popTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        course_id = getIntent().getStringExtra("course_id");

        // The popup fills the parent size and is focusable; tapping its root view or the top text
        // dismisses it.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        // An empty bitmap drawable gives the popup a background, which older platform versions
        // need before outside touches and the back key dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        courseModel = new YPActivityCourseModel(this);
        courseModel.setDelegate(this);
        // The first request carries no category id; its response provides the category list and
        // header content.
        courseModel.load(course_id, null);

        // The title starts invisible and fades in through onCallback as the list scrolls up.
        title.setAlpha(0);

        adapter = new BasePagerAdapter(getSupportFragmentManager());
        fragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager());
        // The pager adapter's count follows courseList, which is still empty here, so pages appear
        // only after onResponse calls notifyDataSetChanged.
        viewPager.setAdapter(fragmentAdapter);

        indicator.setViewPager(viewPager);

        // Registered so that onEventMainThread receives the refresh event that fragments post on
        // pull-down.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed first so that no popup window stays attached to the destroyed
        // activity's window.
        mPopupWindow.dismiss();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the fragment's refresh message is acted on; it reloads the current page's category with
     * the stored model. For example, with three categories and currentPage 2 it reloads the
     * category at index 2, and with an empty list nothing is sent.
     */
    public void onEventMainThread(YPEventBusEvent event) {
        if (event.getMsg().equals(YPActivityCourseFragment.YPACTIVITY_COURSE_FRAGMENT)) {
            if (courseList.size() > 0) {
                if (currentPage < courseList.size()) {
                    YPCourseEntity courseEntity = courseList.get(currentPage);
                    courseModel.load(course_id, courseEntity.category_id);
                }
            }
        }
    }

    /**
     * Called once, from the response that first fills courseList. It styles the tab strip and
     * installs the page-change handling on the indicator.
     */
    private void setTabPagerIndicator() {
        indicator.setTabPaddingLeftRight(30);
        indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_CUSTOM_TYPE1);
        indicator.setDividerColor(Color.parseColor("#ffffff"));
        indicator.setDividerPadding(DPIUtils.dip2px(10));
        indicator.setIndicatorColor(Color.parseColor("#ffffff"));
        indicator.setTextColorSelected(Color.parseColor("#1ECFA7"));
        indicator.setTextColor(Color.parseColor("#000000"));
        indicator.setTextSize(DPIUtils.sp2px(this, 14));
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Recorded before the load so that the response is delivered to this page's
                // fragment.
                currentPage = position;

                if (courseList.size() > 0) {
                    if (position < courseList.size()) {
                        YPCourseEntity courseEntity = courseList.get(position);
                        // A new model replaces the stored one, so a response still pending for the
                        // previous page fails the identity check in onResponse and is dropped.
                        courseModel = new YPActivityCourseModel(YPActivityCourseActivity.this);
                        courseModel.setDelegate(YPActivityCourseActivity.this);
                        courseModel.load(course_id, courseEntity.category_id);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

    }


    /**
     * Bound to the back view by the injector, so the back view behaves like the system back key.
     */
    @OnClick(R.id.activity_course_back)
    void OnClick() {
        onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid items mirror courseList in order, so the clicked position is both a category index
        // and a pager page index.
        currentPage = position;
        if (courseList.size() > 0) {
            if (position < courseList.size()) {
                YPCourseEntity courseEntity = courseList.get(position);
                courseModel.load(course_id, courseEntity.category_id);
            }
        }

        mPopupWindow.dismiss();
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onCallback(String tag, int eventID, Object data) {

        Log.d("onCallback", "tag--" + tag + "eventID-----" + eventID + "Object------" + data);
        int temp = (Integer) data;
        float alpha = Math.min(1, -temp / (float) DPIUtils.dip2px(120));
        title.setAlpha(alpha);

        ViewHelper.setTranslationY(headView, temp);
    }

    @Override
    public void onHeaderScroll(boolean isRefreashing, int value, int pagePosition) {
        // headView的滑动
        ViewHelper.setTranslationY(headView, -value);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {

    }

    /**
     * After the base handling, only responses from the current model are used. The size check lets
     * only the first usable response set up tabs and header. Every successful response refreshes
     * the pager and passes the entity to the existing fragment at currentPage.
     */
    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);
        if (model == courseModel) {
            if (isSuccess) {
                if (courseModel.dataEntity.category_list != null) {
                    if (courseList.size() == 0) {
                        courseList.clear();
                        courseList.addAll(courseModel.dataEntity.category_list);
                        setTabPagerIndicator();

                        setHeadView(courseModel.dataEntity);
                    }
                }
                fragmentAdapter.notifyDataSetChanged();
                // getExitFragment is read after the refresh; when it yields null, this response is
                // not shown on any page.
                currentFragment = (YPActivityCourseFragment) fragmentAdapter.getExitFragment(currentPage);
                if (currentFragment != null) {
                    currentFragment.adapter.setData(courseModel.dataEntity);
                }
            }
        }
    }

    /**
     * Null fields fall back to a default drawable and an empty title, so the header never keeps
     * values from earlier data.
     */
    private void setHeadView(YPActivityCourseEntity dataEntity) {
        if (dataEntity.background != null) {
            imageView.loadNetImage(dataEntity.background);
        } else {
            imageView.setImageResource(R.drawable.img_portrait_default2x);
        }

        if (dataEntity.course_name != null) {
            title.setText(dataEntity.course_name);
        } else {
            title.setText("");
        }

    }


    // popupGrid点击的adapter
    public class GridAdapter extends BaseAdapter {

        /**
         * Counts and items come straight from courseList, in the same order the pager uses.
         */
        @Override
        public int getCount() {
            return courseList.size();
        }

        @Override
        public Object getItem(int position) {
            return courseList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The inflated tab_top root is itself the TextView; the holder keeps it so recycled
            // views skip the cast.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.tab_top, parent, false);
                holder = new ViewHolder();
                holder.title = (TextView) convertView;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The height is forced to 40dp on every bind, whatever height the layout declares.
            convertView.getLayoutParams().height = DPIUtils.dip2px(40);

            YPCourseEntity item = courseList.get(position);

            if (item.category_name != null) {
                holder.title.setText(item.category_name);
            } else {
                holder.title.setText("");
            }
            holder.title.setTextSize(14);

            holder.title.setTextColor(getResources().getColor(R.color.COLOR_CONTENT_TEXT));
            holder.title.setBackgroundResource(R.color.white);


            return convertView;
        }

        class ViewHolder {

            TextView title;
        }

    }

    /**
     * Builds fresh fragments with empty arguments and titles from category names; getItem also
     * stores the newest fragment in the activity's fragment field.
     */
    class BasePagerAdapter extends FragmentPagerAdapter {

        public BasePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            fragment = new YPActivityCourseFragment();

            Bundle bundle = new Bundle();

            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public int getCount() {
            return courseList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return courseList.get(position).category_name;
        }


    }

    /**
     * Adapter the pager uses: one fragment per category, titled by category_name for the indicator
     * tabs. The fragments get empty arguments, so their content arrives only through onResponse.
     */
    class MyFragmentAdapter extends FragmentListPageAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            YPActivityCourseFragment fragment = new YPActivityCourseFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return courseList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return courseList.get(position).category_name;
        }

    }

}
