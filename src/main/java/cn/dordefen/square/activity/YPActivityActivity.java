/*
 * Shows one activity page. It loads the activity's data by the "key" intent extra, fills a header
 * with the name and background, and hosts two list pages in a ViewPager with a tab strip. Model
 * responses feed the record page and the header, and EventBus messages trigger a reload or
 * load-more. As the current page scrolls, onScroll and onHeaderScroll slide the header up. They
 * use translationY, or on pre-Honeycomb devices a posted re-layout. On a page switch,
 * onPageSelected asks the new page to scroll to match how far the header has moved. The bottom
 * button opens a dialog offering photo, text or video posting.
 */
package cn.dordefen.square.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.framework.YPBaseModelInterface;
import cn.dordefen.baselib.ui.YPNetImageView;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.square.imagepicker.ImagesGridActivity;
import cn.dordefen.square.model.YPFeedDetailModel;
import cn.dordefen.square.newvideopicker.CameraActivity;
import cn.dordefen.square.publishdynamic.YPPublishDynamicActivity;
import cn.dordefen.square.refreashtabview.adapter.YPActivityPagerAdapter;
import cn.dordefen.square.refreashtabview.fragment.ScrollTabHolder;
import cn.dordefen.square.refreashtabview.fragment.YPActivityRankFragment;
import cn.dordefen.square.refreashtabview.fragment.YPActivityRecordFragment;
import cn.dordefen.square.refreashtabview.sliding.PagerSlidingTabStrip;
import cn.dordefen.square.squareentity.YPHeadEntity;

import com.nineoldandroids.view.ViewHelper;

import de.greenrobot.event.EventBus;

import m.dordefen.cn.R;

public class YPActivityActivity extends FragmentActivity implements YPBaseModelInterface, ViewPager.OnPageChangeListener, ScrollTabHolder{

    /**
     * Set on every page switch, so that the next scroll event, caused by adjustScroll, can be
     * skipped.
     */
    private boolean reLocation = false;
    /**
     * headerScrollSize is the last value passed to onHeaderScroll. headerTop is the header's
     * offset, which only the pre-Honeycomb path uses.
     */
    private int headerScrollSize = 0,headerTop = 0;
    private YPActivityPagerAdapter mAdapter;
    private LinearLayout header;
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;
    private ImageView back, share;
    /**
     * Both fields stay zero until getHeaderHeight runs after the first successful load. Until then
     * the clamp in onScroll gives max(-y, 0) = 0, so the header does not move.
     */
    private int headerHeight;
    private int headerTranslationDis;
    private YPNetImageView background;
    private TextView activityName, activityNum,bottomText;
    public String key;
    private YPActivityModel mModel;
    private YPFeedDetailModel detailModel;
    private YPActivityRankFragment rankFragment;
    private YPActivityRecordFragment recordFragment;
    private TextView rule;
    /**
     * Parses the SDK string. It is true below API 11, where view translation properties do not
     * exist, so the header is moved by calling layout instead.
     */
    public static final boolean NEED_RELAYOUT = Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB;
    private YPHeadEntity entity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yp);
        // key may be null here. The load still starts, and the event handlers skip reloads when
        // the key is empty.
        key = getIntent().getStringExtra("key");
        mModel = new YPActivityModel(this);
        mModel.setDelegate(this);
        mModel.load(key);
        // onResponse uses recordFragment and the header views, which findViews and setupPager
        // assign.
        findViews();
        setupPager();
        setupTabs();
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * entity must not be null; onResponse checks it before calling. The title is shown as "#key#",
     * the same form used to prefill a post below.
     */
    public void setHeaderData(YPHeadEntity entity){
        this.entity = entity;
        if(!StringUtils.isEmpty(entity.key))
               activityName.setText("#" + entity.key + "#");
        if(!StringUtils.isEmpty(entity.background))
               background.loadNetImage(entity.background);
    }


    @Override
    public void onResponse(boolean status, YPBaseModel baseModel) {
        // Only responses from mModel are handled; one from detailModel fails this check.
        if(baseModel == mModel){
            if(status){
                recordFragment.setData(mModel.dataEntity.feed_list,mModel.hasMore);
                if(mModel.dataEntity.activity != null) {
                    setHeaderData(mModel.dataEntity.activity);
                    // The header sizes are read only once activity data has arrived, which turns
                    // on the scroll clamp.
                    getHeaderHeight();
                }
            }
        }
    }
    @SuppressWarnings("unused")
    public void onEventMainThread(YPEventBusEvent event) {
        // Two message strings are recognised: one reloads the first page, the other loads more.
        // Both are ignored when key is empty.
        if (event.getMsg().equals("ACTIVITY_ACTIVITY_REFRESH") && !StringUtils.isEmpty(key)) {
            mModel.load(key);
        }
        if(event.getMsg().equals("ACTIVITY_ACTIVITY_FRAGMENT_LOAD_MORE") && !StringUtils.isEmpty(key)) {
            mModel.loadMore(key);
        }
    }
    private void getHeaderHeight(){
        headerHeight = getResources().getDimensionPixelSize(R.dimen.activity_header);
        // Negated, so it is the most negative translation the header may reach, that is, its
        // furthest upward shift.
        headerTranslationDis = -getResources().getDimensionPixelSize(R.dimen.activity_header_offset_dis);
    }

    private void findViews(){
       rule = (TextView)findViewById(R.id.activity_rule);
       rule.setOnClickListener(new View.OnClickListener() {
           // flag true means collapsed. The first tap turns off single-line mode and ellipsizing
           // to show the full rule. The next tap returns it to two lines ending in an ellipsis.
           Boolean flag = true;
           @Override
           public void onClick(View v) {
                if(flag){
                   flag = false;
                   rule.setEllipsize(null);
                   rule.setSingleLine(flag);
                }
                else{
                   flag = true;
                   rule.setLines(2);
                   rule.setEllipsize(TextUtils.TruncateAt.END);
                }
           }
       });
       tabs = (PagerSlidingTabStrip)findViewById(R.id.show_tabs);
       viewPager = (ViewPager)findViewById(R.id.activity_user_pager);
       header = (LinearLayout)findViewById(R.id.activity_user_header);
       back = (ImageView)findViewById(R.id.activity_back);
       back.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
                finish();
           }
       });
       share = (ImageView)findViewById(R.id.activity_share);
       share.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
                // Share only shows a toast.
                Toast.makeText(YPActivityActivity.this,"分享",Toast.LENGTH_SHORT).show();
           }
       });
       background = (YPNetImageView)findViewById(R.id.activity_background);
       activityName =    (TextView)findViewById(R.id.activity_name);
       activityNum = (TextView)findViewById(R.id.activity_num);
       detailModel = new YPFeedDetailModel(this);
       detailModel.setDelegate(this);


       bottomText = (TextView)findViewById(R.id.page_tab_bottom);
       bottomText.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
           // Builds a chooser dialog from square_photo_dialog. The text option is made visible and
           // each option closes the dialog after starting its screen.
           AlertDialog.Builder builder = new AlertDialog.Builder(YPActivityActivity.this);
           View view= getLayoutInflater().inflate(R.layout.square_photo_dialog,null);
           builder.setView(view);
           final TextView photo = (TextView) view.findViewById(R.id.square_photo_text);
           final TextView video = (TextView) view.findViewById(R.id.square_video_text);
           final TextView text = (TextView) view.findViewById(R.id.square_text);
               text.setVisibility(View.VISIBLE);

               final AlertDialog dialog = builder.show();

               photo.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   Intent intent = new Intent(YPActivityActivity.this,ImagesGridActivity.class);
                   intent.putExtra("state",1);
                   startActivity(intent);
                   dialog.dismiss();
               }
           });

               text.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       Intent intent = new Intent(YPActivityActivity.this,YPPublishDynamicActivity.class);
                       intent.putExtra("state",7);
                       // Prefills the post with the activity tag in "#key#" form, but only when
                       // header data has loaded.
                       if(entity!=null&&!StringUtils.isEmpty(entity.key))
                       intent.putExtra("activity","#"+entity.key+"#");
                       startActivity(intent);
                       dialog.dismiss();
                   }
               });

           video.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   Intent intent = new Intent(YPActivityActivity.this,CameraActivity.class);
                   startActivity(intent);
                   dialog.dismiss();
               }
           });
           }
       });

    }

    private void setupPager(){
        mAdapter = new YPActivityPagerAdapter(getSupportFragmentManager(),  this,viewPager);
        mAdapter.setTabHolderScrollingListener(this);
        // The record list is page 0 and the ranking list is page 1. onResponse feeds the record
        // fragment directly.
        recordFragment = (YPActivityRecordFragment) mAdapter.getItem(0);
        rankFragment = (YPActivityRankFragment)mAdapter.getItem(1);
        // Keeps the adapter's cache count of neighbouring pages alive, so their scroll holders
        // survive page switches.
        viewPager.setOffscreenPageLimit(mAdapter.getCacheCount());
        viewPager.setAdapter(mAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    private void setupTabs(){
        tabs.setShouldExpand(true);
        tabs.setUnderlineHeight(0);
        tabs.setIndicatorHeight(0);
        tabs.setCheckedTextColorResource(R.color.color_purple_bd6aff);
        tabs.setViewPager(viewPager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        tabs.onPageSelected(position);
        reLocation = true;
        SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mAdapter.getScrollTabHolders();
        // Assumes the adapter stores its holders in page order, so valueAt(position) matches the
        // selected page.
        ScrollTabHolder currentHolder = scrollTabHolders.valueAt(position);
        if (NEED_RELAYOUT) {
            // Passes the header's visible bottom, which is its height plus its offset (zero or
            // negative). For example, a 600px header slid up by 200px gives 400, so the new page
            // lines its content up under the part still showing.
            currentHolder.adjustScroll(header.getHeight()+headerTop);
        } else {
            currentHolder.adjustScroll((int) (header.getHeight() + ViewHelper.getTranslationY(header)));
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        tabs.onPageScrollStateChanged(i);
    }

    /**
     * The activity's own holder needs no adjusting; only the pages react to this call.
     */
    @Override
    public void adjustScroll(int scrollHeight) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount, int pagePosition) {
        if (viewPager.getCurrentItem() == pagePosition) {
            // The first scroll event after a page switch is swallowed when nothing is pulled down.
            // That way the jump made by adjustScroll does not move the header.
            if (headerScrollSize == 0 && reLocation) {
                reLocation = false;
            }else{
                reLocation = false;
                // Clamped so the header never slides past headerTranslationDis. For example, with
                // a limit of -300, a list offset of 150 gives -150, while an offset of 500 gives
                // -300.
                int scrollY  = Math.max(-getScrollY(view), headerTranslationDis);
                if (NEED_RELAYOUT) {
                    headerTop = scrollY;
                    // Posted so the layout call runs after the current layout pass. It reads
                    // headerTop at run time, so the latest value wins.
                    header.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("Main", "scorry1=" + headerTop);
                            header.layout(0, headerTop, header.getWidth(), headerTop + header.getHeight());
                        }
                    });
                } else {
                    ViewHelper.setTranslationY(header, scrollY);
                }
            }
        }
    }

    // Estimates the list's scroll offset from its first visible child
    public int getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        if (c == null) return 0;

        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();

        int headerHeight = 0;
        // A first row at position 0 adds the pull-down size from onHeaderScroll. Position 1 uses
        // only its top. Later rows assume every row from index 2 is as tall as the first visible
        // child, and add the header height field (the local variable shadows it). For example, at
        // position 4 with top -30, child height 100 and header 600, the result is 30 + 200 + 600 =
        // 830.
        if (firstVisiblePosition == 0) {
            headerHeight = -top + headerScrollSize ;
        }  else if (firstVisiblePosition == 1) {
            headerHeight = -top;
        }else {
            headerHeight = -top + (firstVisiblePosition-2) * c.getHeight() + this.headerHeight;
        }
        return headerHeight;
    }


    @Override
    public void onHeaderScroll(boolean refreashing, int value, int pagePosition) {
        if (viewPager.getCurrentItem() == pagePosition) {
            // Stored so that onScroll and getScrollY include the pull amount. Events from pages
            // that are not showing are ignored.
            headerScrollSize = value;
            if (NEED_RELAYOUT) {
                header.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("Main", "scorry="+(-headerScrollSize));
                        header.layout(0, -headerScrollSize, header.getWidth(), -headerScrollSize + header.getHeight());
                    }
                });
            } else {
                // Moves the header up by exactly the reported value. There is no clamp here,
                // unlike in onScroll.
                ViewHelper.setTranslationY(header, -value);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
