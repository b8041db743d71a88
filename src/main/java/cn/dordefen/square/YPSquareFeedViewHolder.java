/*
 * Shows one square feed item: an author row, plus a header built at bind time from up to four
 * optional sections (a sliding banner, a grid of column shortcuts, activity cards and a row of
 * user portraits). The constructor injects the views and wires the share button to a dialog whose
 * buttons call back into onClick, which posts share events, opens user pages or follows URLs.
 * setData stores the entity that click listeners read when they fire, clears the head container
 * and rebuilds it, then passes the entity to the base class. The banner carousel uses num,
 * mHandler and viewHandler together: a self-reposting runnable bumps num every five seconds, and
 * the resulting message becomes the pager's current page, while attach and detach callbacks stop
 * and restart it.
 */
package cn.dordefen.square;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPDialogUtil;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.common.YPRedirect;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.commonUI.SelectableRoundedImageView;
import cn.dordefen.square.model.YPShareModel;
import cn.dordefen.square.squareentity.YPFeedItemEntity;
import cn.dordefen.square.squareentity.YPHeadListEntity;
import cn.dordefen.square.usermainpage.YPUserActivity;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import m.dordefen.cn.R;

public class YPSquareFeedViewHolder extends YPBaseFeedViewHolder {
    @InjectView(R.id.square_feed_portrait)
    RoundImageView userPortrait;

    @InjectView(R.id.square_feed_age)
    TextView userAge;

    @InjectView(R.id.square_feed_name)
    TextView userName;

    @InjectView(R.id.square_feed_share)
    RelativeLayout imgShare;

    @InjectView(R.id.square_feed_layout)
    RelativeLayout feedLayout;

    @InjectView(R.id.square_feed_portrait_official)
    ImageView isOfficial;

    @InjectView(R.id.square_feed_head)
    LinearLayout head;





    /**
     * The item currently bound; listeners created in setData and onClick read this field when they
     * fire, so after a rebind they act on the new item.
     */
    private YPFeedItemEntity entity;

    private YPShareModel shareModel;

    private YPRedirect redirect;

    /**
     * Pager of the most recently built banner; carousel messages page through whichever pager this
     * field names.
     */
    private ViewPager viewpage;

    private int bannerSize = 0;

    /**
     * Banner pager width in pixels, two thirds of the screen width.
     */
    private int pagerWidth;

    /**
     * True until the first banner bind starts the carousel; after that the attach listener, not
     * setData, restarts it.
     */
    private boolean isCarouse = true;

    /**
     * The carousel moves to page num + 1 on each tick. A banner bind resets it to 0 and manual
     * scrolling overwrites it with the pager's position; for example, num 0 becomes 1 five seconds
     * later and page 1 is shown.
     */
    private int num = 300;

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the holder.
     */
    private Handler mHandler = new Handler();

    // Advances the banner carousel every 5 seconds
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposting before doing the work keeps the five-second cycle going; only
            // removeCallbacks breaks it.
            mHandler.postDelayed(this, 5000);
            num ++;
            // The message number itself carries the target page; no other data is attached.
            viewHandler.sendEmptyMessage(num);

        }
    };


    /**
     * Like mHandler, this handler is bound to the constructing thread's looper, so page changes
     * run on that thread.
     */
    private final Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is used directly as the page index.
            viewpage.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }
    };



    private YPSquareViewPagerAdapter mAdapter;

    public static final String YPSQUARE_FEED_SHARE = "YPSQUARE_FEED_SHARE";

    /**
     * The share model gets this holder as its delegate, and ButterKnife.inject fills the annotated
     * fields, which must happen before imgShare is used below.
     */
    public YPSquareFeedViewHolder(View view, final Context context) {
        super(view, context);

        shareModel = new YPShareModel(context);
        shareModel.setDelegate(this);
        redirect = YPRedirect.getInstance();
        ButterKnife.inject(this, view);

        // The carousel runs only while the item is on screen.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // isCarouse is false only after a banner bind has started the carousel, so
                // attaching a holder that never showed a banner starts nothing. Removing before
                // posting keeps at most one runnable pending.
                if (!isCarouse) {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 5000);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops paging while the item is off screen; the next attach restarts it with a
                // fresh five-second delay.
                mHandler.removeCallbacks(mRunnable);
            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives this holder, so its share and cancel buttons come back to
                // onClick below.
                YPDialogUtil.getSingle(context).showDialog(YPSquareFeedViewHolder.this);
            }
        });

    }

    /**
     * Dispatches on the clicked view's id: the share dialog buttons, header titles that carry a
     * URL in their tag, and the author's portrait, name and age.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.share_layout_cwechat_layout:
                // Both share buttons post YPSQUARE_FEED_SHARE with the payload "1&<fid>&<flag>",
                // where the flag is 1 here and 0 for the other button; for example, fid "42" gives
                // "1&42&1". Without a feed id nothing is posted, but the dialog still closes.
                if (!StringUtils.isEmpty(entity.fid)) {
                    YPEventBusEvent event = new YPEventBusEvent(YPSQUARE_FEED_SHARE,"1&" + entity.fid+"&1");
                    EventBus.getDefault().post(event);
                }
                // The button's tag is expected to hold the dialog that contains it.
                Dialog dialog  = (Dialog)v.getTag();
                dialog.dismiss();
                break;
            case R.id.share_layout_wechat_layout:
                if (!StringUtils.isEmpty(entity.fid)) {
                    YPEventBusEvent event1 = new YPEventBusEvent(YPSQUARE_FEED_SHARE,"1&" + entity.fid+"&0");
                    EventBus.getDefault().post(event1);
                }
                Dialog dialog_02  = (Dialog)v.getTag();
                dialog_02.dismiss();
                break;
            case R.id.share_layout_cancel:
                Dialog dialog_03  = (Dialog)v.getTag();
                dialog_03.dismiss();
                break;
            case R.id.square_head_hot:
            case R.id.square_head_star_text:
                // These header views carry their target URL as a String tag.
                String s = (String)v.getTag();
                redirect.jumpByUrl(s,context);
                break;
            case R.id.square_feed_portrait:
            case R.id.square_feed_name:
            case R.id.square_feed_age:
                // Opens the author's user page only when both user_info and its user_id are
                // present.
                if (entity.user_info != null && entity.user_info.user_id != null) {
                    Intent intent = new Intent(context, YPUserActivity.class);
                    intent.putExtra("user_id", entity.user_info.user_id);
                    context.startActivity(intent);
                }
                break;
        }
    }


    /**
     * Anything other than a YPFeedItemEntity is ignored, and in that case the base class binding
     * at the end does not run either.
     */
    public void setData(final Object data) {
        if (data instanceof YPFeedItemEntity){

            entity = (YPFeedItemEntity) data;
            if (entity.user_info != null){

                // A click listener is attached only when the related field exists; when the field
                // is absent, the text is blanked instead.
                if (entity.user_info.user_name != null){
                    userName.setText(entity.user_info.user_name);
                    userName.setOnClickListener(this);
                }else {
                    userName.setText("");
                }

                if (entity.user_info.age != null){
                    userAge.setText(entity.user_info.age);
                    userAge.setOnClickListener(this);
                }else {
                    userAge.setText("");
                }

                if (entity.user_info.portrait != null){
                    userPortrait.loadNetImage(entity.user_info.portrait);
                    userPortrait.setOnClickListener(this);
                }else {
                    userPortrait.setImageResource(R.drawable.img_portrait_default2x);
                }

                // is_official is parsed as an integer only when it is non-empty, and a non-numeric
                // value makes parseInt throw NumberFormatException. A value of 1 shows the badge
                // and replaces the age text with intro, or leaves it blank when intro is empty.
                if (!StringUtils.isEmpty(entity.user_info.is_official) && Integer.parseInt(entity.user_info.is_official) == 1 ){
                    isOfficial.setVisibility(View.VISIBLE);
                    userAge.setText("");

                    if (!StringUtils.isEmpty(entity.user_info.intro)){

                        userAge.setText(entity.user_info.intro);
                    }

                }else {
                    isOfficial.setVisibility(View.GONE);
                }

            }else {
                // Without user info, every author view is reset so a recycled holder shows nothing
                // from its previous item.
                userName.setText("");
                userAge.setText("");
                userPortrait.setImageResource(R.drawable.img_portrait_default2x);
                isOfficial.setVisibility(View.GONE);
            }

            feedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The detail page starts only for a non-empty fid, and it receives both the
                    // fid and the row.
                    Intent intent = new Intent(context, YPFeedDetailActivity.class);

                    if (!StringUtils.isEmpty(entity.fid)) {
                        intent.putExtra("fid",entity.fid);
                        intent.putExtra("row",entity.row);
                        context.startActivity(intent);
                    }
                }
            });


            // Each section is inflated with a null parent, so the layout params set on it
            // afterwards decide its size in head.
            final LayoutInflater layoutInflater  = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The header sections are rebuilt on every bind, and clearing first keeps a reused
            // holder from stacking sections of earlier items.
            head.removeAllViews();

            //banner

            if (entity.banner != null && !StringUtils.isEmpty(entity.banner.type) && entity.banner.list != null && !StringUtils.isEmpty(entity.banner.pos)) {

                // Reaching here needs a banner with a non-empty type and pos and a non-null list.
                // num restarts at 0 so the carousel begins from the first page of the new list.
                bannerSize     = entity.banner.list.size();
                num            = 0;
                ArrayList<YPHeadListEntity> list = entity.banner.list;
                View view = layoutInflater.inflate(R.layout.square_banner, null);
                viewpage = (ViewPager) view.findViewById(R.id.feed_base_view_pager);
                mAdapter = new YPSquareViewPagerAdapter(context);
                viewpage.setAdapter(mAdapter);
                // The fraction is kept until the int cast, so on a 1080-pixel-wide screen 1080 * 2
                // / 3f gives 720.
                pagerWidth = (int)(context.getResources().getDisplayMetrics().widthPixels * 2 / 3f);

                ViewGroup.LayoutParams lp = viewpage.getLayoutParams();
                // Uses the params the inflated layout already gave the pager when present;
                // otherwise it creates params with the computed width.
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(pagerWidth, ViewGroup.LayoutParams.FILL_PARENT);
                } else {
                    lp.width = pagerWidth;

                }
                viewpage.setLayoutParams(lp);
                viewpage.setPageTransformer(true, new GallyPageTransformer());

                viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        if (entity.banner != null && entity.banner.list != null) {
                            // Keeps num in step with manual swipes, so the next tick advances from
                            // the page the user reached.
                            num = position;
                        }
                    }


                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                mAdapter.setData(list);

                if (entity.banner.list != null){

                }

                // Only the first banner bind posts the runnable; later restarts come from the
                // attach listener, which removes any pending post before reposting.
                if(isCarouse) {
                    mHandler.postDelayed(mRunnable, 5000);
                    isCarouse = false;
                }


                head.addView(view);
            }

            //columnlist
            if (entity.columnlist != null){
                // The column section gets full width and 10dp margins on the left, top and right.
                LinearLayout  view = (LinearLayout) layoutInflater.inflate(R.layout.square_columnlist, null);
                LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                lp0.setMargins(DPIUtils.dip2px(10.0f), DPIUtils.dip2px(10.0f), DPIUtils.dip2px(10.0f), 0);
                view.setLayoutParams(lp0);

                LinearLayout layout = (LinearLayout)view.findViewById(R.id.square_column_first);
                LinearLayout layout_01 = (LinearLayout)view.findViewById(R.id.square_column_second);

                // Icon side length: the screen width minus four times getScanle(context, 80),
                // split four ways and then rounded half up by BigDecimal to whole pixels. For
                // example, a width of 1080 and a getScanle result of 160 give (1080 - 640) / 4 =
                // 110 pixels.
                float screen = (DPIUtils.getScreenWidth() - DPIUtils.getScanle(context, 80) * 4) / 4;
                int height = new BigDecimal(screen).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                int len = entity.columnlist.list.size();

                for (int m = 0 ;m < len; m ++){
                    final YPHeadListEntity user = entity.columnlist.list.get(m);

                    // Width 0 with weight 1 makes the cells in a row share its width equally,
                    // while the icon itself is a square of the computed height.
                    LinearLayout.LayoutParams lp0x = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(height, height);
                    lp.setMargins(0, DPIUtils.dip2px(15.0f), 0, DPIUtils.dip2px(10.0f));
                    lp0x.weight = 1;
                    LinearLayout action = new LinearLayout(context);
                    action.setGravity(Gravity.CENTER_HORIZONTAL);
                    action.setOrientation(LinearLayout.VERTICAL);
                    action.setLayoutParams(lp0x);
                    action.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                           // Logs a discover_column analytics event with the URL before following
                           // it.
                           HashMap map1 = new HashMap();
                            map1.put("url",user.url);
                            MobclickAgent.onEvent(context, "discover_column", map1);

                            redirect.jumpByUrl(user.url, context);
                        }
                    });

                    RoundImageView img = new RoundImageView(context);
                    img.setLayoutParams(lp);

                    TextView name = new TextView(context);

                    name.setTextSize(12.0f);
                    name.setTextColor(Color.parseColor("#151517"));
                    name.setGravity(Gravity.CENTER_HORIZONTAL);

                    if (user.img != null){
                        img.loadNetImage(user.img);
                    }
                    if (user.title != null){
                        name.setText(user.title);
                    }

                    action.addView(img);
                    action.addView(name);

                    // Placement by index: items 0 to 3 go in the first row, 4 to 6 in the second
                    // with 15dp bottom padding, and 7 in the second without that padding. An item
                    // from index 8 on is built but never added to either row.
                    if(m <=3 ){
                        layout.addView(action);
                    }else if (m > 3 && m < 7) {
                        action.setPadding(0, 0, 0, DPIUtils.dip2px(15.0f));
                        layout_01.addView(action);
                    }else if  ( m == 7){
                        layout_01.addView(action);
                    }
                }

                head.addView(view);

            }

            //ACTIVITY
            if (entity.activity != null) {

                LinearLayout  view = (LinearLayout) layoutInflater.inflate(R.layout.square_activity, null);
                LinearLayout.LayoutParams lpv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lpv.setMargins(DPIUtils.dip2px(10.0f), DPIUtils.dip2px(10.0f), DPIUtils.dip2px(10.0f), 0);
                view.setLayoutParams(lpv);

                LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.square_head_activity_include);

                View hot_right = view.findViewById(R.id.square_head_hot_right);
                // Reads entity.activity.url at click time, so it follows the activity URL of
                // whichever item is bound then.
                hot_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(context, "discover_topic_more");
                        redirect.jumpByUrl(entity.activity.url, context);
                    }
                });

                TextView hot = (TextView)view.findViewById(R.id.square_head_hot);
                if (entity.activity.title != null){
                    hot.setText(entity.activity.title);
                }
                // Each entry becomes a card with a 165dp image rounded on its top corners, a title
                // wrapped in '#' and a participant count line.
                int len = entity.activity.list.size();
                for(int y = 0; y < len; y ++){
                    final YPHeadListEntity item = entity.activity.list.get(y);

                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    params2.setMargins(0, DPIUtils.dip2px(10.0f), 0, 0);
                    LinearLayout lin = new LinearLayout(context);
                    lin.setBackgroundResource(R.drawable.square_activity_sideline);
                    lin.setLayoutParams(params2);
                    lin.setOrientation(LinearLayout.VERTICAL);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPIUtils.dip2px(165.0f));
                    SelectableRoundedImageView activity = new SelectableRoundedImageView(context);
                    activity.setLayoutParams(params);
                    TextView activityName = new TextView(context);
                    activityName.setTextColor(context.getResources().getColor(R.color.COLOR_CONTENT_TEXT));
                    activityName.setTextSize(16.0f);
                    activityName.setPadding(0, DPIUtils.dip2px(10.0f), 0, 0);

                    TextView join_num = new TextView(context);
                    join_num.setTextColor(context.getResources().getColor(R.color.color_text_gray));
                    join_num.setTextSize(12.0f);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params1.gravity = Gravity.CENTER_HORIZONTAL;
                    join_num.setLayoutParams(params1);
                    activityName.setLayoutParams(params1);
                    join_num.setPadding(0, DPIUtils.dip2px(5.0f), 0, DPIUtils.dip2px(10.0f));

                    activity.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    activity.setCornerRadiiDP(4.0f, 4.0f, 0, 0);

                    lin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Entries without a URL neither log an event nor navigate.
                            if (!StringUtils.isEmpty(item.url)){

                                HashMap map3 = new HashMap();
                                map3.put("url",item.url);
                                MobclickAgent.onEvent(context, "discover_topic", map3);

                                redirect.jumpByUrl(item.url, context);
                            }
                        }
                    });

                    if (!StringUtils.isEmpty(item.img)){
                        activity.loadNetImage(item.img);
                    }

                    if (!StringUtils.isEmpty(item.title)){
                        activityName.setText("#" + item.title + "#");
                    }

                    if (item.join_num != null){
                        // The label is prepended to the raw join_num value, with no formatting of
                        // the number.
                        join_num.setText("参与人数：" + item.join_num);
                    }

                    lin.addView(activity);
                    lin.addView(activityName);
                    lin.addView(join_num);
                    linearLayout.addView(lin);

                }
                head.addView(view);
            }

            //starbaby
           if (entity.starbaby != null){

               // The section shows the starbaby title and then adds one column per list entry to
               // the portrait row.
               LinearLayout view = (LinearLayout)layoutInflater.inflate(R.layout.square_star_baby, null);

               TextView star = (TextView)view.findViewById(R.id.square_head_star_text);

               if (entity.starbaby.title != null){
                   star.setText(entity.starbaby.title);
               }

               LinearLayout.LayoutParams lpv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
               lpv.setMargins(DPIUtils.dip2px(10.0f),DPIUtils.dip2px(10.0f),DPIUtils.dip2px(10.0f),0);
               view.setLayoutParams(lpv);

               LinearLayout portrait = (LinearLayout)view.findViewById(R.id.square_head_star_portrait);

               int len = entity.starbaby.list.size();

               for(int p = 0;p < len;p ++){
                   final YPHeadListEntity user = entity.starbaby.list.get(p);

                   LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                   LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DPIUtils.dip2px(50.0f), DPIUtils.dip2px(50.0f));
                   LinearLayout item = new LinearLayout(context);

                   // Every portrait after the first gets 15dp of left padding as spacing.
                   if(p > 0) {
                       item.setPadding(DPIUtils.dip2px(15.0f), 0, 0, 0);
                   }

                   // 1 is the value of Gravity.CENTER_HORIZONTAL and of LinearLayout.VERTICAL, so
                   // each item is a centered vertical column of portrait, title and intro.
                   item.setGravity(1);
                   item.setOrientation(1);
                   item.setLayoutParams(lp0);

                   RoundImageView img = new RoundImageView(context);
                   item.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           Intent intent = new Intent(context, YPUserActivity.class);
                           // Opens the user page only when the entry has a non-empty id.
                           if (!StringUtils.isEmpty(user.id)){
                               intent.putExtra("user_id", user.id);
                               context.startActivity(intent);
                           }
                       }
                   });
                   img.setLayoutParams(lp);
                   TextView name1 = new TextView(context);

                   name1.setGravity(1);
                   TextView name2 = new TextView(context);
                   name2.setPadding(0, 0 ,0, DPIUtils.dip2px(8.0f));
                   name2.setGravity(1);
                   name1.setTextSize(12.0f);
                   name1.setTextColor(Color.parseColor("#151517"));
                   name2.setTextSize(12.0f);
                   name2.setTextColor(Color.parseColor("#666666"));
                   if (user.title != null){
                       name1.setText(user.title);
                   }
                   if (user.intro != null){
                       name2.setText(user.intro);
                   }
                   item.addView(img);
                   item.addView(name1);
                   item.addView(name2);
                   if (!StringUtils.isEmpty(user.img)) {
                       img.loadNetImage(user.img);
                   }
                   portrait.addView(item);
               }
               head.addView(view);
           }

            // The base class binding runs after the head sections are rebuilt and receives the
            // same entity.
            super.setData(entity);
        }
    }
}
