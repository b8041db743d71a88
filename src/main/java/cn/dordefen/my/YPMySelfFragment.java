/*
 * Shows the signed-in user's profile page: a header with portrait, name, badge, follow and fan
 * counts, study totals and membership, above a three-page ViewPager of honor, lesson and
 * published-feed lists. onInitLoadView binds the views, creates four models with this fragment as
 * their delegate and registers on EventBus. When the user is logged in, onResetData loads the user
 * and lesson models, and onResponse passes each finished model's data to the header or to the
 * matching page fragment. EventBus messages trigger reloads, single-feed refreshes and shares, and
 * the chosen share platform is kept in params until shareCircle runs. Page scroll callbacks move
 * the header with the visible list, by re-layout on old platforms and by translation otherwise.
 */
package cn.dordefen.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.base.JumpUtils;
import cn.dordefen.base.YPAPPBaseFragment;
import cn.dordefen.baselib.base.Constant;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.common.YPRedirect;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.login.YPLoginActivity;
import cn.dordefen.main.YPEnvironment;
import cn.dordefen.my.babyinfo.YPBabyInfoActivity;
import cn.dordefen.my.follow.YPFollowActivity;
import cn.dordefen.payment.YPPurchaseActivity;
import cn.dordefen.square.model.YPFeedDetailModel;
import cn.dordefen.square.model.YPShareModel;
import cn.dordefen.square.refreashtabview.adapter.YPMyPagerAdapter;
import cn.dordefen.square.refreashtabview.fragment.ScrollTabHolder;
import cn.dordefen.square.refreashtabview.fragment.YPHonorFragment;
import cn.dordefen.square.refreashtabview.fragment.YPMyLessonListFragment;
import cn.dordefen.square.refreashtabview.fragment.YPMyPublishListFragment;
import cn.dordefen.square.squareentity.YPFeedItemEntity;
import cn.dordefen.square.squareentity.YPHeadEntity;
import cn.dordefen.square.squareentity.YPPersonalEntity;
import cn.dordefen.square.usermainpage.YPLessonModel;
import cn.dordefen.square.usermainpage.YPUserMainModel;

import com.nineoldandroids.view.ViewHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import m.dordefen.cn.R;

public class YPMySelfFragment extends YPAPPBaseFragment implements ViewPager.OnPageChangeListener, ScrollTabHolder {

    @InjectView(R.id.fragment_myself_portrait)
    RoundImageView babyPortrait;
    @InjectView(R.id.fragment_myself_name)
    TextView babyName; // 宝宝昵称
    @InjectView(R.id.fragment_myself_portrait_vip)
    ImageView isVip; // 官方账号或会员标识
    @InjectView(R.id.fragment_myself_follow)
    TextView babyFollow; // 关注宝宝数
    @InjectView(R.id.fragment_myself_fans)
    TextView babyFans; // 粉丝数
    @InjectView(R.id.pager)
    ViewPager viewPager;
    @InjectView(R.id.header)
    LinearLayout header;
    @InjectView(R.id.fragment_my_tab1)
    TextView tab1;
    @InjectView(R.id.fragment_my_tab2)
    TextView tab2;
    @InjectView(R.id.fragment_my_tab3)
    TextView tab3;
    @InjectView(R.id.fragment_my_tab11)
    ImageView tabImg1;
    @InjectView(R.id.fragment_my_tab12)
    ImageView tabImg2;
    @InjectView(R.id.fragment_my_tab13)
    ImageView tabImg3;
    @InjectView(R.id.fragment_myself_day)
    TextView dayNum;
    @InjectView(R.id.fragment_myself_medal)
    TextView medalNum;
    @InjectView(R.id.fragment_myself_star_num)
    TextView starNum;
    @InjectView(R.id.fragment_myself_flower_num)
    TextView flowerNum;
    @InjectView(R.id.fragment_myself_member)
    TextView isMember; // 升级会员或者续费会员
    @InjectView(R.id.fragment_myself_member_time)
    TextView memberTime; // 会员到期时间

    /**
     * Holds the three page fragments. setupPager casts its items 0, 1 and 2 to the honor, lesson
     * and publish fragments, so the adapter's order must match those casts.
     */
    private YPMyPagerAdapter adapter;
    private YPHonorFragment honorFragment;
    private YPMyLessonListFragment lessonFragment;
    private YPMyPublishListFragment publishFragment;
    /**
     * Every model answers through onResponse, which tells them apart by reference. mainModel
     * carries the profile, the study totals, the achievements and the published feed list.
     */
    private YPUserMainModel mainModel;
    private YPFeedDetailModel detailModel;
    private YPLessonModel lessonModel;
    private YPRedirect redirect;
    /**
     * oldEntity and update_detail are set together when a single-feed refresh is requested, and
     * both are read when detailModel answers. The fresh item takes oldEntity's row, and
     * update_detail picks the list: 4 for lessons, 5 for published feeds.
     */
    private YPFeedItemEntity oldEntity;
    private int update_detail;
    private String user_id;
    /**
     * Editor on the private "account" preferences, created in onInitLoadView. setLearningData
     * writes the day and star counts through it.
     */
    SharedPreferences.Editor editor;  //数据存储
    private YPShareModel shareModel;
    /**
     * Share platform set by the latest share event and read by both shareCircle overloads when a
     * share starts.
     */
    private SHARE_MEDIA params;

    /**
     * One handler for every click binding, told apart by view id. The tab cases move the pager and
     * then call selectTab. onPageSelected also calls selectTab whenever the page actually changes.
     */
    @OnClick({R.id.fragment_myself_portrait, R.id.fragment_myself_follow_layout, R.id.fragment_myself_fans_layout, R.id.fragment_myself_member, R.id.fragment_myself_remark_serve, R.id.fragment_my_tab1, R.id.fragment_my_tab2, R.id.fragment_my_tab3})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_myself_portrait:
                Intent baby = new Intent(getActivity(), YPBabyInfoActivity.class);
                baby.putExtra("from", 2);
                startActivity(baby);
                break;
            case R.id.fragment_myself_follow_layout:
                // user_id is filled only once setBabyInfo has seen a user id, so follow and fan
                // taps made before the profile loads do nothing.
                if (user_id != null) {
                    Intent follow = new Intent(getActivity(), YPFollowActivity.class);
                    // TYPE 1 here and TYPE 2 in the fans case are the only difference between the
                    // two launches.
                    follow.putExtra("TYPE",1);
                    follow.putExtra("user_id",user_id);
                    getActivity().startActivity(follow);
                }
                break;
            case R.id.fragment_myself_fans_layout:
                if (user_id != null) {
                    Intent follow = new Intent(getActivity(), YPFollowActivity.class);
                    follow.putExtra("TYPE",2);
                    follow.putExtra("user_id",user_id);
                    getActivity().startActivity(follow);
                }
                break;
            case R.id.fragment_myself_member:
                Intent intent = new Intent(getActivity(), YPPurchaseActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_myself_remark_serve:
                JumpUtils.toSwBuyHistoryActivity(getActivity());
                break;
            case R.id.fragment_my_tab1:
                viewPager.setCurrentItem(0);
                selectTab(0);
                break;
            case R.id.fragment_my_tab2:
                viewPager.setCurrentItem(1);
                selectTab(1);
                break;
            case R.id.fragment_my_tab3:
                viewPager.setCurrentItem(2);
                selectTab(2);
                break;
        }
    }

    // 友盟
    private String share_type;
    /**
     * share_type and related_id describe the item being shared. Share events set them, and
     * umShareListener sends them back through shareModel.callBack when a share succeeds.
     */
    private String related_id;
    /**
     * Pixel sizes read in getHeaderHeight. headerTranslationDis is stored negated and is the
     * furthest the header may move up in onScroll.
     */
    private int headerHeight;
    private int headerTranslationDis;
    /**
     * True below API level 11, where the header is moved by re-layout instead of by translation.
     * Build.VERSION.SDK holds the level as a string, which is parsed once when the class loads.
     */
    public static final boolean NEED_RELAYOUT = Integer.valueOf(Build.VERSION.SDK) < 11;

    @Override
    public View onInitLoadView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. Injection must happen before anything touches the bound
        // fields, such as header a few lines below and the tabs in setupTabs.
        View view = inflater.inflate(R.layout.fragment_my_self, null);
        ButterKnife.inject(this, view);
        getHeaderHeight();
        mainModel = new YPUserMainModel(getActivity());
        mainModel.setDelegate(this); // 宝宝信息 学习数据
        // Requires the header's parent in the layout to be a RelativeLayout, or the cast throws.
        containerView = (RelativeLayout) header.getParent();
        detailModel = new YPFeedDetailModel(getActivity());
        detailModel.setDelegate(this); // According to the fid to get the Feeds details
        shareModel = new YPShareModel(getActivity());
        shareModel.setDelegate(this); // According to the type Learning report or medal share to get the ShareMain content
        lessonModel = new YPLessonModel(getActivity());
        lessonModel.setDelegate(this);
        redirect = YPRedirect.getInstance();
        setupPager();
        setupTabs();
        // Paired with the unregister in onDestroyView, so events reach this fragment only between
        // those two calls.
        EventBus.getDefault().register(this);
        // getActivity().MODE_PRIVATE reads the static Context constant through an instance.
        SharedPreferences pre = getActivity().getSharedPreferences("account", getActivity().MODE_PRIVATE);
        editor = pre.edit();
        return view;
    }

    /**
     * Reads the header height and its largest upward offset from dimension resources. The offset
     * is negated so onScroll can use it directly as a lower bound for translations.
     */
    private void getHeaderHeight() {
        headerHeight = getResources().getDimensionPixelSize(R.dimen.my_header_height);
        headerTranslationDis = -getResources().getDimensionPixelSize(R.dimen.my_header_offset_dis);
    }

    private void setupPager() {
        // The adapter gets the activity's fragment manager and the pager. This fragment is passed
        // in as the scrolling listener, and its ScrollTabHolder methods below move the header.
        adapter = new YPMyPagerAdapter(getActivity().getSupportFragmentManager(), getActivity(),viewPager);
        adapter.setTabHolderScrollingListener(this); // headerView 的操作监听
        // getItem is called before setAdapter to keep direct references for onResponse. The
        // adapter must return the same instances the pager later shows.
        honorFragment = (YPHonorFragment) adapter.getItem(0);
        lessonFragment = (YPMyLessonListFragment) adapter.getItem(1);
        publishFragment = (YPMyPublishListFragment) adapter.getItem(2);
        // Pages within getCacheCount of the current page are kept alive offscreen.
        viewPager.setOffscreenPageLimit(adapter.getCacheCount());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
    }

    private void setupTabs() {
        selectTab(0);
    }

    /**
     * Shows the indicator under the chosen tab and gives its text the highlight color. The other
     * two tabs get the plain color and hidden indicators. Positions outside 0 to 2 change nothing.
     */
    private void selectTab(int position) {
        switch (position) {
            case 0:
                tabImg1.setVisibility(View.VISIBLE);
                tabImg2.setVisibility(View.INVISIBLE);
                tabImg3.setVisibility(View.INVISIBLE);
                tab1.setTextColor(Color.parseColor("#1ECFA7"));
                tab2.setTextColor(Color.parseColor("#151517"));
                tab3.setTextColor(Color.parseColor("#151517"));

                break;
            case 1:
                tabImg2.setVisibility(View.VISIBLE);
                tabImg1.setVisibility(View.INVISIBLE);
                tabImg3.setVisibility(View.INVISIBLE);
                tab1.setTextColor(Color.parseColor("#151517"));
                tab2.setTextColor(Color.parseColor("#1ECFA7"));
                tab3.setTextColor(Color.parseColor("#151517"));

                break;
            case 2:
                tabImg3.setVisibility(View.VISIBLE);
                tabImg1.setVisibility(View.INVISIBLE);
                tabImg2.setVisibility(View.INVISIBLE);
                tab1.setTextColor(Color.parseColor("#151517"));
                tab2.setTextColor(Color.parseColor("#151517"));
                tab3.setTextColor(Color.parseColor("#1ECFA7"));
                break;

        }
    }

    @Override
    public void onInitLoadData() {
    }

    @Override
    public void onResetData() {
        // When logged in, loads the profile and lesson data, stops the loading indicator and shows
        // the header and pager; the results arrive later in onResponse. When logged out, shows the
        // login prompt, whose button leads to onEmptyBtnTap.
        if (YPAccountManager.getInstance().isLogin()) {
            mainModel.load(); // 宝宝信息 + 学习数据
            lessonModel.load();
            stopLoadingActivityIndicator();
            showView();
        } else {
            showLogin();
            hideView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void hideView() {
        viewPager.setVisibility(View.INVISIBLE);
        header.setVisibility(View.GONE);
    }

    private void showView() {
        viewPager.setVisibility(View.VISIBLE);
        header.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);
        // Each block matches its model by reference and ignores failed responses, so one call
        // updates only the part owned by that model.
        if (model == mainModel && isSuccess) {
            if (mainModel.dataEntity.achievementData != null) {
                // The last argument is a type number passed through to the page. This call uses 4,
                // and the published and lesson pages below use 5 and 6.
                honorFragment.setData(mainModel.dataEntity.achievementData, mainModel.hasMore2, 4);
            }
            if (mainModel.dataEntity.publishFeedList != null && mainModel.dataEntity.publishFeedList.feed_list != null) {
                publishFragment.setData(mainModel.dataEntity.publishFeedList, mainModel.hasMore2, 5);
            } else {
                // With no published list, the adapter is cleared with null instead of keeping its
                // earlier content.
                publishFragment.mAdapter.setData(null, 5);
            }
            // 宝宝个人信息
            if (mainModel.dataEntity.personalInfo != null) {
                setBabyInfo(mainModel.dataEntity.personalInfo);
            }
            // 学习数据
            if (mainModel.dataEntity.studyData != null) {
                setLearningData(mainModel.dataEntity.studyData);
            }
        }

        // Answers a single-feed request made from an event. oldEntity must already be set by that
        // event, because its row is copied onto the fresh item.
        if (model == detailModel && isSuccess) {
            if (detailModel.squareEntity.feedDetail != null && detailModel.squareEntity.feedDetail.feed_list != null && detailModel.squareEntity.feedDetail.feed_list.size() > 0) {
                // keep the row position of the entity being updated
                detailModel.squareEntity.feedDetail.feed_list.get(0).row = oldEntity.row;
                // data: view type, update ListView
                if (update_detail == 4) {
                    // For the lesson page only scrolling is switched off. The item itself is
                    // replaced only on the published page (type 5).
                    lessonFragment.mAdapter.setScrolling(false);
                } else if (update_detail == 5) {
                    publishFragment.mAdapter.setScrolling(false);
                    publishFragment.mAdapter.setItemData(detailModel.squareEntity.feedDetail.feed_list.get(0), 5);
                }
            }
        }

        if (model == lessonModel && isSuccess) {
            // 我学的 fragment
            lessonFragment.setData(lessonModel.dataEntity, lessonModel.hasMore, 6);
        }
        // Data according to the incoming type acquisition ShareMain content and share contents
        if (model == shareModel && isSuccess) {
            // The share starts only when all four fields came back non-null. params must already
            // hold the platform chosen by the event that made this request.
            if (shareModel.dataEntity.img != null && shareModel.dataEntity.url != null && shareModel.dataEntity.title != null && shareModel.dataEntity.text != null) {
                shareCircle(shareModel.dataEntity.title, shareModel.dataEntity.text, shareModel.dataEntity.url, shareModel.dataEntity.img);
            }
        }
    }

    // 学习数据
    private void setLearningData(YPHeadEntity headEntity) {
        // Each count is shown with its unit suffix, or as 0 with the suffix when it is missing; a
        // day_num of "12" becomes "12天". The day and star counts are also committed to preferences
        // each time they arrive.
        if (headEntity.day_num != null) {
            dayNum.setText(headEntity.day_num + "天");
            editor.putString("day_num", headEntity.day_num);
            editor.commit();
        } else {
            dayNum.setText("0天");
        }
        if (headEntity.medal_num != null) {
            medalNum.setText(headEntity.medal_num + "个");
        } else {
            medalNum.setText("0个");
        }
        if (headEntity.star_num != null) {
            starNum.setText(headEntity.star_num + "颗");
            editor.putString("star_num", headEntity.star_num);
            editor.commit();
        } else {
            starNum.setText("0颗");
        }
        if (headEntity.flower_num != null) {
            flowerNum.setText(headEntity.flower_num + "朵");
        } else {
            flowerNum.setText("0朵");
        }
    }

    // 宝宝个人信息
    private void setBabyInfo(YPPersonalEntity entity) {
        // Fields are applied one at a time. An empty portrait leaves both the shown image and
        // Constant.userAdv as they were, and empty follow or fan counts keep their old text.
        if (entity.user_info != null) {
            if (!StringUtils.isEmpty(entity.user_info.portrait)) {
                babyPortrait.loadNetImage(entity.user_info.portrait);
                Constant.userAdv = entity.user_info.portrait;
            }
            if (!StringUtils.isEmpty(entity.user_info.user_name)) {
                babyName.setText(entity.user_info.user_name);
            } else {
                babyName.setText("");
            }
            // When both the name and the age are present, the name is rewritten as name, space,
            // age. For example, "Lily" and "3" give "Lily 3".
            if (!StringUtils.isEmpty(entity.user_info.user_name) && !StringUtils.isEmpty(entity.user_info.age)) {
                babyName.setText(entity.user_info.user_name + " " + entity.user_info.age);
            }
            if (!StringUtils.isEmpty(entity.user_info.follow_num)) {
                babyFollow.setText(entity.user_info.follow_num);
            }
            if (!StringUtils.isEmpty(entity.user_info.followed_num)) {
                babyFans.setText(entity.user_info.followed_num);
            }
            // 是否为官方账号(官方/会员)
            if (entity.user_info.is_official != null && Integer.parseInt(entity.user_info.is_official) == 1) {
                // Reached when is_official parses to 1, which takes precedence over membership for
                // the badge. is_official must be numeric text for parseInt.
                isVip.setVisibility(View.VISIBLE);
                isVip.setImageResource(R.drawable.img_my_official2x);
            } else if (entity.user_info.is_member != null && entity.user_info.is_member == true) {
                isVip.setVisibility(View.VISIBLE);
                isVip.setImageResource(R.drawable.img_my_vip2x);
            } else {
                isVip.setVisibility(View.GONE);
            }
            // 会员到期
            if (entity.user_info.is_member != null && entity.user_info.is_member == true) {
                // The membership button reads as renew for members and as upgrade for everyone
                // else.
                isMember.setText("续费会员");
            } else {
                isMember.setText("升级会员");
            }
            if (entity.user_info.member_time != null) {
                memberTime.setText(entity.user_info.member_time);
            } else {
                memberTime.setText("");
            }
        }
        // user_id keeps its last value when a response lacks one. It gates the follow and fans
        // taps in OnClick.
        if (entity.user_info != null && entity.user_info.user_id != null) {
            user_id = entity.user_info.user_id;
        }
    }

    @Override
    protected void onEmptyBtnTap() {
        // Reloads when the user is already logged in. Otherwise opens the login screen.
        if (YPAccountManager.getInstance().isLogin()) {
            onResetData();
        } else {
            Intent intent = new Intent(getActivity(), YPLoginActivity.class);
            startActivity(intent);
        }
    }

    private void showLogin() {
        showNoContentViewWithTitle("亲，还木有登录哦！\n登录后可以查看个人学习信息哦！", null, R.drawable.img_message_bg2x, "一键登录");
    }

    /**
     * EventBus calls this on the main thread for each posted YPEventBusEvent. Every block checks
     * the message string on its own, so a message that matches none is ignored. Each cast expects
     * the object type the sender attaches for that message.
     */
    public void onEventMainThread(YPEventBusEvent event) {
        // 登录状态变化
        if (event.getMsg().equals("ACCOUNT_UPDATE_NOTIFICATION")) {
            boolean dataChanged = (Boolean) event.getObj();
            if (dataChanged) {
                onResetData();
            } else {
                showLogin();
                hideView();
            }
        }
        // 购买成功
        if (event.getMsg().equals("YPPaymentSuccessNotification")) {
            onResetData();
        }

        // Data acquisition after clicking on the share button in the Feeds
        if (event.getMsg().equals("YPMYFEED_LESSON_SHARE")) {
            String s = (String) event.getObj();
            // The payload is type&id&location and must have at least three parts. For example,
            // "2&57&0" gives share_type 2, related_id 57 and location 0.
            String[] split = s.split("[&]");
            share_type = split[0];
            related_id = split[1];
            String share_location = split[2];
            // Data according to the incoming type acquisition ShareMain content and share contents
            shareModel.load(share_type, related_id);
            // Location "0" picks WEIXIN, and any other value picks WEIXIN_CIRCLE.
            if (share_location.equals("0")) {
                params = SHARE_MEDIA.WEIXIN;
            } else {
                params = SHARE_MEDIA.WEIXIN_CIRCLE;
            }
        }

        // 每日学习报告分享
        if (event.getMsg().equals("RECORD_FRAGMENT_SHARE")) {
            // The payload is an Integer location. 0 and 1 choose the platform and share an image
            // built from the server address and the user's token. Other values do nothing.
            int location = (Integer) event.getObj();
            if (location == 0) {
                params = SHARE_MEDIA.WEIXIN;
                if (YPAccountManager.getInstance().getCurrentUser() != null && YPAccountManager.getInstance().getCurrentUser().userToken != null) {
                    shareCircle(YPEnvironment.SERVER_ADDRESS + "/c/os/sharemain?utoken=" + YPAccountManager.getInstance().getCurrentUser().userToken);
                }
            } else if (location == 1) {
                params = SHARE_MEDIA.WEIXIN_CIRCLE;
                if (YPAccountManager.getInstance().getCurrentUser() != null && YPAccountManager.getInstance().getCurrentUser().userToken != null) {
                    shareCircle(YPEnvironment.SERVER_ADDRESS + "/c/os/sharemain?utoken=" + YPAccountManager.getInstance().getCurrentUser().userToken);
                }
            }
        }

        // 勋章视图上分享
        if (event.getMsg().equals("MEDAL_VIEW_HOLDER_SHARE") || event.getMsg().equals("LESSON_VIEW_HOLDER_MEDAL_SHARE")) {
            String s = (String) event.getObj();
            String share_location = "";
            String medal_id = "";
            // The payload is location&medal_id. For example, "1&8" shares medal 8 to WEIXIN_CIRCLE
            // and sets share_type to 3 for the success callback. With any other number of parts,
            // both values stay empty, params keeps its earlier value and the URL ends in an empty
            // medal_id.
            String[] split = s.split("[&]");
            //0 微信，1为微信朋友圈
            if (split.length == 2) {
                share_location = split[0];
                share_type = "3";
                medal_id = split[1];
                related_id = medal_id;
            }
            if (share_location.equals("0")) {
                params = SHARE_MEDIA.WEIXIN;
            } else if (share_location.equals("1")) {
                params = SHARE_MEDIA.WEIXIN_CIRCLE;
            }

            if (YPAccountManager.getInstance().getCurrentUser() != null && YPAccountManager.getInstance().getCurrentUser().userToken != null) {
                shareCircle(YPEnvironment.SERVER_ADDRESS + "/c/os/sharemedal?utoken=" + YPAccountManager.getInstance().getCurrentUser().userToken + "&medal_id=" + medal_id);
            }
        }
        // 学习报告分享
        if (event.getMsg().equals("LESSON_VIEW_HOLDER_REPORT_SHARE")) {
            String s = (String) event.getObj();
            String share_location = "";
            String cs_en_id = "";
            // The payload is location&related_id&cs_en_id. With three parts, share_type becomes 3
            // and cs_en_id goes into the report URL. With any other number of parts, the URL gets
            // an empty cs_en_id and params is unchanged.
            String[] split = s.split("[&]");
            //0 微信，1为微信朋友圈
            if (split.length == 3) {
                share_location = split[0];
                share_type = "3";
                related_id = split[1];
                cs_en_id = split[2];
            }
            if (share_location.equals("0")) {
                params = SHARE_MEDIA.WEIXIN;
            } else if (share_location.equals("1")) {
                params = SHARE_MEDIA.WEIXIN_CIRCLE;
            }
            if (YPAccountManager.getInstance().getCurrentUser() != null && YPAccountManager.getInstance().getCurrentUser().userToken != null) {
                shareCircle(YPEnvironment.SERVER_ADDRESS + "/c/os/sharereport?utoken=" + YPAccountManager.getInstance().getCurrentUser().userToken + "&cs_en_id=" + cs_en_id);
            }
        }

        // 每日学习记录刷新
        if (event.getMsg().equals("RECORD_FRAGMENT_REFRESH")) {
            // The refresh and load-more messages map straight to model calls, whose results come
            // back through onResponse.
            mainModel.load();
        }
        // 我学的刷新
        if (event.getMsg().equals("MY_LESSON_FRAGMENT_REFRESH")) {
            lessonModel.load();
        }
        // 我学的加载更多
        if (event.getMsg().equals("MY_LESSON_FRAGMENT_LOAD_MORE")) {
            lessonModel.loadMore();
        }
        // 个人发布加载更多
        if (event.getMsg().equals("RECORD_FRAGMENT_LOAD_MORE")) {
            mainModel.loadPublishMore();
        }

        // 获取Feeds详情(update_detail:view type)
        if (event.getMsg().equals("YPFEED_DETAIL_UPDATA_MYLESSON")) {
            // The four feed-update messages differ only in the list they target: the two lesson
            // messages set type 4 and the two publish messages set type 5. Each one replaces
            // oldEntity, so when requests overlap, every response is applied with the latest
            // entity's row and type.
            oldEntity = (YPFeedItemEntity) event.getObj();
            detailModel.load(oldEntity.fid);
            update_detail = 4;
        }
        if (event.getMsg().equals("YPFEED_DETAIL_UPDATA_MYPUBLISH")) {
            oldEntity = (YPFeedItemEntity) event.getObj();
            detailModel.load(oldEntity.fid);
            update_detail = 5;
        }
        // 更新我的Feeds
        if (event.getMsg().equals("UPDATE_MY_PUBLISH_FEED")) {
            oldEntity = (YPFeedItemEntity) event.getObj();
            detailModel.load(oldEntity.fid);
            update_detail = 5;
        }
        if (event.getMsg().equals("UPDATE_MY_LESSON_FEED")) {
            oldEntity = (YPFeedItemEntity) event.getObj();
            detailModel.load(oldEntity.fid);
            update_detail = 4;
        }
        // 日历点击某天
        if (event.getMsg().equals("YPCALENDAR_CLICK_DAY")) {
            // The payload string chooses the day for which lessonModel loads, and it is passed on
            // unchanged.
            String calendar = (String) event.getObj();
            lessonModel.load(calendar);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void adjustScroll(int scrollHeight) {

    }

    /**
     * The last header offset a page reported through onHeaderScroll. getScrollY adds it for the
     * first list row, and onScroll checks it for zero after a page switch.
     */
    private int headerScrollSize = 0;

    @Override
    public void onHeaderScroll(boolean b, int value, int pagePosition) {
        // Only the page that is showing may move the header, so scroll reports from offscreen
        // pages are ignored.
        if (viewPager.getCurrentItem() == pagePosition) {
            headerScrollSize = value;
            // Before API 11 the header is re-laid out on a later main-loop pass at top
            // -headerScrollSize, keeping its height. From API 11 on, it is translated up by value.
            if (NEED_RELAYOUT) {
                header.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("Main", "scorry=" + -headerScrollSize);
                        header.layout(0, -headerScrollSize, header.getWidth(), -headerScrollSize + header.getHeight());
                    }
                });
            } else {
                ViewHelper.setTranslationY(header, -value);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * reLocation marks that a page switch has just realigned the current list. headerTop is the
     * header's top on the re-layout path, where no translation exists to read back.
     */
    private boolean reLocation = false;
    private int headerTop = 0;

    @Override
    public void onPageSelected(int i) {
        selectTab(i);

        // Set before adjustScroll. The next onScroll for the current page clears it, and that call
        // leaves the header alone if headerScrollSize is also 0.
        reLocation = true;
        SparseArrayCompat<ScrollTabHolder> scrollTabHolders = adapter.getScrollTabHolders();
        // valueAt picks the holder by index, so i matches only if the sparse array holds the pages
        // in position order.
        ScrollTabHolder currentHolder = scrollTabHolders.valueAt(i);
        if (NEED_RELAYOUT) {
            // The new page is told how much of the header is still showing: its height plus the
            // negative offset. A 400 px header translated by -150 asks for 250.
            currentHolder.adjustScroll(header.getHeight() + headerTop);
        } else {
            currentHolder.adjustScroll((int) (header.getHeight() + ViewHelper.getTranslationY(header)));
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
        if (viewPager.getCurrentItem() == pagePosition) {
            // Right after a page switch with no header offset, only the flag is cleared. Every
            // later call moves the header.
            if (headerScrollSize == 0 && reLocation) {
                reLocation = false;
            } else {
                reLocation = false;
                // The header follows the list upward but stops at headerTranslationDis. With the
                // list scrolled 510 px and a 200 px offset dimension, max(-510, -200) gives -200.
                int scrollY = Math.max(-getScrollY(view), headerTranslationDis);
                if (NEED_RELAYOUT) {
                    // Kept so that onPageSelected can read the current top when translation is not
                    // used.
                    headerTop = scrollY;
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

    /**
     * Estimates how far the list has scrolled from its first visible child. Position 0 adds
     * headerScrollSize to the child's hidden part, and position 1 uses only the hidden part. Later
     * positions add (position - 2) child heights plus the header height, treating all rows as
     * equal in height. For example, position 4, top -10, row height 100 and header 300 give 10 +
     * 200 + 300 = 510. A list with no children gives 0.
     */
    public int getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();


        // This local shadows the headerHeight field, which the last branch reaches through this.
        int headerHeight = 0;
        if (firstVisiblePosition == 0) {
            headerHeight = -top + headerScrollSize;
        } else if (firstVisiblePosition == 1) {
            headerHeight = -top;
        } else {
            headerHeight = -top + (firstVisiblePosition - 2) * c.getHeight() + this.headerHeight;
        }
        return headerHeight;
    }

    /**
     * 友盟分享授权回调接口
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes share authorization results on to the Umeng share API. The super call keeps the
        // base fragment's own handling.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Used by both shareCircle overloads. Only a successful share reports share_type and
     * related_id back through shareModel.callBack, and every outcome shows a toast naming the
     * platform.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            shareModel.callBack(share_type,related_id);
            Toast.makeText(getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 直接分享图片
     *
     * @param img
     */
    public void shareCircle(String img) {
        // The image is given as a URL and shared alone to the platform held in params.
        UMImage uMImage = new UMImage(getActivity(), img);
        new ShareAction(getActivity()).setPlatform(params).setCallback(umShareListener)
                .withMedia(uMImage)
                .share();
    }

    /**
     * Direct sharing, link sharing
     *
     * @param title
     * @param text
     * @param url
     * @param img
     */
    public void shareCircle(String title, String text, String url, String img) {
        // Link share: the title, text and target URL with the image attached, sent to the platform
        // in params with the same listener.
        UMImage uMImage = new UMImage(getActivity(), img);
        new ShareAction(getActivity()).setPlatform(params).setCallback(umShareListener)
                .withText(text)
                .withTargetUrl(url)
                .withTitle(title)
                .withMedia(uMImage)
                .share();
    }

}
