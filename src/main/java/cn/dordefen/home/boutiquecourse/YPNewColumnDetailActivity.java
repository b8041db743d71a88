/*
 * Shows one column's detail screen: a header image, a tab strip and a ViewPager with one
 * YPColumnDetailFragment per category, plus a full-screen popup grid of the same categories for
 * jumping between tabs. onCreate builds the popup, three models and the pager adapter, then starts
 * loading the column; onResponse fills categoryList once, sets up tabs and header, and pushes each
 * page's data into the current fragment. Fragments and other screens talk back through EventBus
 * messages that trigger refresh, paging, single-feed updates or a share through the Umeng share
 * SDK. categoryList and currentPage are shared by the pager, the grid and the event handler to
 * pick which category to load.
 */
package cn.dordefen.home.boutiquecourse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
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
import android.widget.Toast;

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
import cn.dordefen.square.model.YPColumnDetailModel;
import cn.dordefen.square.model.YPFeedDetailModel;
import cn.dordefen.square.model.YPShareModel;
import cn.dordefen.square.squareentity.YPFeedItemEntity;
import cn.dordefen.square.squareentity.YPSquareItemEntity;

import com.nineoldandroids.view.ViewHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import m.dordefen.cn.R;

public class YPNewColumnDetailActivity extends YPBaseActivity implements BaseFragmentCallback, AdapterView.OnItemClickListener {
    @InjectView(R.id.activity_column_top_img)
    YPNetImageView topImg;
    @InjectView(R.id.activity_column_indicator)
    TabPageIndicator indicator;
    @InjectView(R.id.activity_column_popup)
    ImageView popBtn;
    @InjectView(R.id.activity_column_head_view)
    RelativeLayout headView;
    @InjectView(R.id.activity_column_viewPager)
    ViewPager viewPager;
    @InjectView(R.id.back_img)
    ImageView backImg;

    private GridView popGrid;
    private TextView popTop;
    private GridAdapter gridAdapter;
    private PopupWindow mPopupWindow;
    /**
     * Filled only once, from the first successful detailModel response while it is still empty;
     * both adapters and every category load read it, so while empty there are no tabs, no grid
     * cells and no category loads.
     */
    private ArrayList<YPCourseEntity> categoryList = new ArrayList<YPCourseEntity>();
    private YPColumnDetailModel detailModel;
    private YPShareModel shareModel;
    private YPFeedDetailModel feedDetailModel;
    /**
     * Feed item from the last UPDATE_COLUMN_DETAIL event, kept so the feed-detail response can be
     * merged with it in onResponse.
     */
    private YPFeedItemEntity oldEntity;
    private String columnId;
    private MyFragmentAdapter fragmentAdapter;
    /**
     * Index into categoryList of the selected tab; set by page selection and grid clicks, read
     * when loading and when finding the fragment to feed.
     */
    private int currentPage = 0;
    private YPColumnDetailFragment currentFragment;
    /**
     * Share target chosen by the last YPCOLUMN_FEED_SHARE event and read by shareCircle.
     */
    private SHARE_MEDIA params;
    /**
     * related_id and share_type are kept from the share event so the success callback can pass
     * them to shareModel.callBack.
     */
    private String related_id;
    private String share_type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypcolumn_detail2);
        // Injection must follow setContentView so the bound fields exist before the code below
        // uses them.
        ButterKnife.inject(this);
        // Keeps up to two pages on either side of the current one alive instead of destroying
        // them.
        viewPager.setOffscreenPageLimit(2);

        View popupView = getLayoutInflater().inflate(R.layout.activity_course_popupwindow, null);
        popGrid = (GridView) popupView.findViewById(R.id.course_popup_grid);
        popTop = (TextView) popupView.findViewById(R.id.course_popup_top);
        gridAdapter = new GridAdapter();
        popGrid.setAdapter(gridAdapter);
        popGrid.setOnItemClickListener(this);

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YPNewColumnDetailActivity.this.finish();
            }
        });

        // Tapping the popup's top bar or its background closes it; category picks go through the
        // grid's item listener.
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

        columnId = getIntent().getStringExtra("cid");
        // -1 is MATCH_PARENT for both sizes, so the popup covers the screen, and true makes it
        // focusable.
        mPopupWindow = new PopupWindow(popupView, -1, -1, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // PopupWindow needs a background drawable for outside touches to dismiss it; a drawable
        // without a bitmap supplies one that draws nothing.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        detailModel = new YPColumnDetailModel(this);
        detailModel.setDelegate(this);
        // The first load passes a null category id; its successful response is what fills
        // categoryList in onResponse.
        detailModel.load(columnId, null);

        shareModel = new YPShareModel(YPNewColumnDetailActivity.this);
        shareModel.setDelegate(this);

        feedDetailModel = new YPFeedDetailModel(this);
        feedDetailModel.setDelegate(this);

        // The adapter starts with zero pages, because categoryList is empty until the first
        // response.
        fragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fragmentAdapter);
        indicator.setViewPager(viewPager);
        // Registration enables onEventMainThread and is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing first keeps the full-screen popup window from outliving the activity.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread for each posted YPEventBusEvent; the message string
     * picks the action.
     */
    public void onEventMainThread(YPEventBusEvent event) {
        if (event.getMsg().equals("YPFEED_DETAIL_ACTIVITY")) {
            // Each category action is guarded so an event before categories arrive, or with
            // currentPage past the end, loads nothing; with 3 categories and currentPage 3 the
            // guard fails.
            if (categoryList.size() > 0 && currentPage < categoryList.size()) {
                YPCourseEntity courseEntity = categoryList.get(currentPage);
                detailModel.load(columnId, courseEntity.category_id);
            }
        } else if (event.getMsg().equals("YPCOLUMN_DETAIL_FRAGMENT_REFRESH")) {
            if (categoryList.size() > 0 && currentPage < categoryList.size()) {
                YPCourseEntity courseEntity = categoryList.get(currentPage);
                detailModel.load(columnId, courseEntity.category_id);
            }
        } else if (event.getMsg().equals("YPCOLUMN_DETAIL_FRAGMENT_LOAD_MORE")) {
            if (categoryList.size() > 0 && currentPage < categoryList.size()) {
                YPCourseEntity courseEntity = categoryList.get(currentPage);
                // loadMore fetches the next batch for the same category; onResponse then passes
                // hasMore and the data to the current fragment.
                detailModel.loadMore(columnId, courseEntity.category_id);
            }
        }
        if (event.getMsg().equals("UPDATE_COLUMN_DETAIL")) {
            oldEntity = (YPFeedItemEntity) event.getObj();
            // The response is merged with oldEntity in onResponse and replaces that single item in
            // the current fragment's list.
            feedDetailModel.load(oldEntity);
        }
        if (event.getMsg().equals("YPCOLUMN_FEED_SHARE")) {
            // payload is "share_type&related_id&type", type "0" means WeChat friends
            String isWx = (String) event.getObj();
            // The regex [&] matches a literal ampersand, so "news&42&0" gives share_type "news",
            // related_id "42" and target WEIXIN; a payload with fewer than three parts throws
            // ArrayIndexOutOfBoundsException.
            String[] params = isWx.split("[&]");
            share_type = params[0];
            related_id = params[1];
            String type = params[2];
            // The share starts only when shareModel's response reaches onResponse, which calls
            // shareCircle with this.params, so the target chosen below must be set by then.
            shareModel.load(share_type, related_id);
            if (type.equals("0")) {
                this.params = SHARE_MEDIA.WEIXIN;
            } else {
                this.params = SHARE_MEDIA.WEIXIN_CIRCLE;
            }
        }
    }

    @OnClick(R.id.activity_column_popup)
    void OnClick() {
        // Drops the full-screen category grid below the header image.
        mPopupWindow.showAsDropDown(topImg);
    }

    /**
     * Runs only when the first categories arrive, so the page listener below exists only once the
     * tabs have content.
     */
    private void setTabPagerIndicator() {
        indicator.setTabPaddingLeftRight(30);
        indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_CUSTOM_TYPE1);
        indicator.setDividerColor(Color.parseColor("#ffffff"));
        // Divider padding and text size are converted from dp and sp to pixels for the current
        // screen.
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
                // Swiping to a tab loads its category through a fresh model; since onResponse
                // matches detailModel by identity, only the newest instance's responses are
                // applied.
                currentPage = position;
                if (categoryList.size() > 0 && position < categoryList.size()) {
                    YPCourseEntity courseEntity = categoryList.get(position);
                    detailModel = new YPColumnDetailModel(YPNewColumnDetailActivity.this);
                    detailModel.setDelegate(YPNewColumnDetailActivity.this);
                    detailModel.load(columnId, courseEntity.category_id);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onCallback(String tag, int eventID, Object data) {
        // Fragments report a header offset as an Integer in data; tag and eventID are ignored and
        // the header is moved to that y translation.
        int temp = (int) data;
        ViewHelper.setTranslationY(headView, temp);
    }

    @Override
    public void onHeaderScroll(boolean isRefreashing, int value, int pagePosition) {
        // The header moves up by value pixels, so value 120 sets its translation to -120 and it
        // follows the scrolled list; isRefreashing and pagePosition are ignored.
        ViewHelper.setTranslationY(headView, -value);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A grid pick loads that category, closes the popup and switches the pager to the same
        // index, keeping tab, pager and currentPage in step.
        currentPage = position;
        if (categoryList.size() > 0 && position < categoryList.size()) {
            YPCourseEntity courseEntity = categoryList.get(position);
            detailModel.load(columnId, courseEntity.category_id);
        }
        mPopupWindow.dismiss();
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {

    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        // The base class handles the response first; then the answering model is matched by
        // identity against the three model fields.
        super.onResponse(isSuccess, model);
        if (model == detailModel && isSuccess) {
            // Categories, tabs and header are set up only on the first successful response; later
            // responses only refresh the page data.
            if (detailModel.dataEntity.column_category_list != null && categoryList.size() == 0) {
                categoryList.clear();
                categoryList.addAll(detailModel.dataEntity.column_category_list);
                setTabPagerIndicator();
                setHeadView(detailModel.dataEntity);
            }
            // notifyDataSetChanged lets the pager create pages for the new categories; the current
            // page's fragment, when one exists, then gets hasMore and the column data.
            fragmentAdapter.notifyDataSetChanged();
            currentFragment = (YPColumnDetailFragment) fragmentAdapter.getExitFragment(currentPage);
            if (currentFragment != null) {
                currentFragment.hasMore = detailModel.hasMore;
                currentFragment.columnAdapter.setData(detailModel.dataEntity);
            }
        }
        if (model == shareModel && isSuccess) {
            // All four share fields must be present or no share starts.
            if (shareModel.dataEntity.img != null && shareModel.dataEntity.url != null
                    && shareModel.dataEntity.title != null && shareModel.dataEntity.text != null) {
                shareCircle(shareModel.dataEntity.title, shareModel.dataEntity.text, shareModel.dataEntity.url, shareModel.dataEntity.img);
            }
        }
        if (model == feedDetailModel && isSuccess) {
            if (feedDetailModel.squareEntity.feedDetail != null && feedDetailModel.squareEntity.feedDetail.feed_list != null && feedDetailModel.squareEntity.feedDetail.feed_list.size() > 0) {
                // Only the first returned feed item is used; takeRequester pairs it with
                // oldEntity, and that source's row and updateType are copied onto the new item
                // before the fragment's adapter replaces the item.
                YPFeedItemEntity entity = feedDetailModel.squareEntity.feedDetail.feed_list.get(0);
                YPFeedItemEntity source = feedDetailModel.takeRequester(entity, oldEntity);
                entity.row=source.row;
                entity.updateType=source.updateType;
                currentFragment = (YPColumnDetailFragment) fragmentAdapter.getExitFragment(currentPage);
                if (currentFragment != null) {
                    currentFragment.columnAdapter.setItemDate(entity);
                }
            }
        }
    }

    private void setHeadView(YPSquareItemEntity dataEntity) {
        if (dataEntity.column_info != null && dataEntity.column_info.background != null) {
            // Falls back to a bundled default image when the column has no info or no background
            // url.
            topImg.loadNetImage(dataEntity.column_info.background);
        } else {
            topImg.setImageResource(R.drawable.img_portrait_default2x);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the Umeng share SDK receive the results of shares it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pages are created on demand, one per category; each fragment starts with an empty argument
     * Bundle and gets its data later from onResponse through getExitFragment.
     */
    class MyFragmentAdapter extends FragmentListPageAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            YPColumnDetailFragment fragment = new YPColumnDetailFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Page count and titles come straight from categoryList, so they change only after
            // notifyDataSetChanged.
            return categoryList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categoryList.get(position).category_name;
        }

    }

    /**
     * Feeds the popup grid one cell per category in tab order, so a grid position is also a pager
     * index.
     */
    public class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return categoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.tab_top, parent, false);
                holder = new ViewHolder();
                // The inflated tab_top root is used as the title itself, so that layout's root
                // must be a TextView.
                holder.title = (TextView) convertView;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each cell is forced to 40dp high on every bind, recycled views included.
            convertView.getLayoutParams().height = DPIUtils.dip2px(40);
            YPCourseEntity item = categoryList.get(position);
            // A null category name shows as blank text.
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
     * Each outcome shows a toast naming the platform; only a successful share reports back through
     * shareModel.callBack with the ids kept from the share event.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(YPNewColumnDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            shareModel.callBack(share_type, related_id);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(YPNewColumnDetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(YPNewColumnDetailActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    public void shareCircle(String title, String text, String url, String img) {
        // Combines the platform from the last share event with the response's text, link, title
        // and image url; umShareListener receives the outcome.
        UMImage image = new UMImage(this, img);
        new ShareAction(this).setPlatform(params)
                .setCallback(umShareListener).withText(text).withTargetUrl(url)
                .withTitle(title).withMedia(image)
                .share();
    }
}
