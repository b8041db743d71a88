/*
 * Runs the home screen: a three-column course grid under a header view that holds the avatar, star
 * and day counters, the latest-course card and the entry buttons. onCreateView binds the views,
 * then initView builds the adapter and header, and loadDate shows cached counters before it
 * replaces the grid and the course card with network data. Swipe-to-refresh reruns loadDate. The
 * scan button asks for the camera under request code 4, and a scan result carrying a courseid is
 * looked up in mEpisodeListBean, the episode list that loadDate stores. By that episode's
 * oper_status the result then opens course details, a purchase dialog or a toast.
 */
package cn.dordefen.main;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.base.BaseObserver;
import cn.dordefen.base.JumpUtils;
import cn.dordefen.base.RetrofitManager;
import cn.dordefen.baselib.base.Constant;
import cn.dordefen.baselib.framework.YPBaseFragment;
import cn.dordefen.baselib.utils.NoNullUtils;
import cn.dordefen.baselib.utils.RoundLayout;
import cn.dordefen.baselib.utils.ShadowImageView;
import cn.dordefen.baselib.utils.SwToast;
import cn.dordefen.baselib.utils.UriUtils;
import cn.dordefen.baselib.utils.XCRoundRectImageView;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.common.YPRedirect;
import cn.dordefen.login.YPLoginActivity;
import cn.dordefen.main.model.EpisodeListBean;
import cn.dordefen.main.model.MainHomeBean;
import cn.dordefen.payment.YPPurchaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.internal.LinkedTreeMap;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import m.dordefen.cn.R;

public class SwNewHomeFragment extends YPBaseFragment implements View.OnClickListener {
    @InjectView(R.id.main_course_rv)
    RecyclerView mMainCourseRv;
    @InjectView(R.id.main_new_home_swipe)
    SwipeRefreshLayout mSwipeRefreshLayout;
    RoundLayout mRoundLayout;
    ShadowImageView shadowImageView;
    private BaseQuickAdapter mBaseQuickAdapter;
    /**
     * Backing list handed to the adapter at construction; each successful load reassigns this
     * field to the server list and passes it to replaceData.
     */
    List<MainHomeBean.CourseInfoBean.ListBeanXX> mListBeanXXes = new ArrayList<>();
    List<MainHomeBean.CourseInfoBean.ListBeanXX> mreaListBeanXXes = new ArrayList<>();
    //星星，时间，讲义TextView；讲义的DayTextView
    TextView mMainStudyTvStar;
    TextView mMainStudyTvTime;
    TextView mMainTvUnit;
    TextView mMainTvDay;
    // 听，说，看等入口图片
    XCRoundRectImageView mMainPhonic;
    XCRoundRectImageView mMainListener;
    XCRoundRectImageView mMainRead;
    XCRoundRectImageView mMainSpeak;
    XCRoundRectImageView mMainVideo;
    XCRoundRectImageView mMainPlay;
    XCRoundRectImageView mMainLook;
    TextView mMainMyAdv;
    SimpleDraweeView mMainCourseSiv;
    TextView mStartStudy;
    TextView mTextView2;
    TextView mTextView3;
    TextView mTextView4;
    ImageView mMainCourseTime;
    ImageView mMainCourseStar;
    TextView mMainScan;
    private YPRedirect redirect;
    PopupWindow mPopWindow;
    SharedPreferences mySharedPreferences;
    /**
     * Null until the first successful load that carries an episode list; scan handling and the
     * course card click both read it.
     */
    private EpisodeListBean mEpisodeListBean;
    String payinfo;
    SimpleDraweeView userAdv;
    /**
     * Position parsed from a scan's courseid, or -1 when parsing fails; it doubles as the index
     * into mEpisodeListBean's list.
     */
    int index;
    private LinkedTreeMap mMainHeadBean;
    EpisodeListBean.ListBean listBeanl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sw_new_home_fragment, null);
        // Must come before initView, which calls setOnRefreshListener and setLayoutManager on the
        // two injected views.
        ButterKnife.inject(this, view);
        initView();
        // loadDate depends on initView having run, since it uses mBaseQuickAdapter and setInfo
        // reads mySharedPreferences, both assigned there.
        loadDate();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results tagged with JumpUtils.SCAN_CODE are handled; a cancelled scan with null
        // data does nothing.
        if (requestCode == JumpUtils.SCAN_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                String scanResult = bundle.getString("result");
                // The courseid query value is looked up twice, once to test for emptiness and once
                // to parse; with no courseid the invalid-address toast is shown.
                if (!TextUtils.isEmpty(UriUtils.getValueByName(scanResult, "courseid"))) {
                    try {
                        index = Integer.parseInt(UriUtils.getValueByName(scanResult, "courseid"));
                    } catch (NumberFormatException e) {
                        // A non-numeric courseid becomes -1, which the range check below rejects
                        // silently with no toast.
                        index = -1;
                    }
                    // Accepts 0 ≤ index < list size, e.g. courseid=2 with five episodes selects
                    // the third; it also skips when no episode list has loaded yet.
                    if (index >= 0 && mEpisodeListBean != null && index < mEpisodeListBean.getList().size()) {
                        listBeanl = mEpisodeListBean.getList().get(index);
                        // A logged-out user is sent to login and the scanned course is not opened
                        // afterwards.
                        if (YPAccountManager.getInstance().isLogin() == false) {
                            Intent intent = new Intent(getActivity(), YPLoginActivity.class);
                            getActivity().startActivity(intent);
                        } else {
                            int status = listBeanl.getOper_status();
                            switch (status) {
                                //用户有权限
                                case 1:
                                    if(!TextUtils.isEmpty(""+listBeanl.getOper_status())){
                                        JumpUtils.toYPCourseDetailsActivity(getActivity(), String.valueOf(listBeanl.getEpisode_id()));
                                    }
                                    break;
                                //不能进行学习的情况调起支付页
                                case 2:
                                    showMember(listBeanl.getShow_msg());
                                    break;
                                //弹出提示
                                case 3:
                                    if (listBeanl.getToast_msg() != null) {
                                        SwToast.show(listBeanl.getToast_msg());
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                } else {
                    SwToast.show("无效的课程地址");
                }
                }
        }
    }

    /**
     * Shows a non-cancelable upgrade prompt, so back presses do nothing and only its two buttons
     * close it; a null showMsg falls back to the upgrade_member_dialog string.
     */
    private void showMember(String showMsg) {
        YPCustomDialog.Builder builder = new YPCustomDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.upgrade_member_dialog, null);
        TextView upgradeTxt = view.findViewById(R.id.upgrade_member_text);
        if (showMsg != null) {
            upgradeTxt.setText(showMsg);
        } else {
            upgradeTxt.setText(getActivity().getResources().getString(R.string.upgrade_member_dialog));
        }
        final YPCustomDialog dialog = builder.create(view);
        Window dialogWindow = dialog.getWindow();
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog width comes from DPIUtils.getScanle called with 260 and 375 before the
        // attributes are written back.
        lp.width = DPIUtils.getScanle(getActivity(), 260, 375);
        dialogWindow.setAttributes(lp);
        // 取消
        view.findViewById(R.id.upgrade_member_cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        // 确定
        view.findViewById(R.id.upgrade_member_sure).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the purchase screen first and then dismisses, so the dialog stays
                        // until the new activity is launched.
                        Intent intent = new Intent(getActivity(), YPPurchaseActivity.class);
                        getActivity().startActivity(intent);
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    private void loadDate() {
        // Shows cached star and day counts at once, before the network reply arrives.
        setInfo();
        RetrofitManager.getInstance().getMainHomeData().subscribe(new BaseObserver<MainHomeBean>() {
            @Override
            public void onHandleSuccess(MainHomeBean mainHomeBean) {
                // 刷新时候取消刷新动画
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                //重置教程数据
                mListBeanXXes = mainHomeBean.getCourse_info().getList();
                // replaceData swaps the grid contents for the server list; the header view added
                // in initView stays.
                mBaseQuickAdapter.replaceData(mListBeanXXes);
                //重置最新课程图片
                if (mainHomeBean.getEpisode_list() != null) {
                    mEpisodeListBean = mainHomeBean.getEpisode_list();
                    mMainCourseSiv.setImageURI(mainHomeBean.getEpisode_list().getIntro().getEpisode_pic());
                    shadowImageView.loadNetImg(mainHomeBean.getEpisode_list().getIntro().getEpisode_pic());
                    // May overwrite the intro picture just set with the picture of the episode the
                    // user last studied.
                    setUserStudyInfo(mEpisodeListBean);
                }
                //获取个人头像
                if (getActivity() == null) {
                    return;
                }
                mySharedPreferences=getActivity().getSharedPreferences("account", 0);
                String portrait = mySharedPreferences.getString("portrait", null);
                if (NoNullUtils.NoNullAndEmpty(portrait)) {
                    userAdv.setImageURI(portrait);
                }
            }
        });
    }
//显示当前学习课程的图片、单元和天数
    private void setUserStudyInfo(EpisodeListBean episodeListBean) {
        // Every episode with a last_cs_en_id of at least 1 overwrites the views, so the last such
        // episode in list order wins; with none, the unit and day views keep their state.
        for (int i = 0; i < episodeListBean.getList().size(); i++) {
            if (episodeListBean.getList().get(i).getLast_cs_en_id()!=null){
                if (episodeListBean.getList().get(i).getLast_cs_en_id() >= 1){
                    mMainCourseSiv.setImageURI(episodeListBean.getList().get(i).getEpisode_pic());
                    shadowImageView.loadNetImg(episodeListBean.getList().get(i).getEpisode_pic());
                    NoNullUtils.setText(mMainTvUnit,("Unit "+episodeListBean.getList().get(i).getEpisode_id()));
                    // The day shown is one past the last finished id, e.g. last_cs_en_id 3
                    // displays "day 4".
                    int getLastId=Integer.parseInt(String.valueOf(episodeListBean.getList().get(i).getLast_cs_en_id()))+1;
                        NoNullUtils.setText(mMainTvDay,("day "+getLastId));
                        NoNullUtils.setVisible(mMainTvDay,true);
                    NoNullUtils.setVisible(mMainTvUnit,true);
                }
            }
        }
    }

    //设置时间和星星的数目
    public void setIconINfo(LinkedTreeMap mainHeadBean) {
        // Formats numbers with no grouping and up to 11 fraction digits, dropping trailing zeros,
        // so a value of 12.0 prints "12" and 12.5 prints "12.5".
        DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
        // Both keys must hold Number values; DecimalFormat.format throws IllegalArgumentException
        // for anything else, null included.
        if (NoNullUtils.NoNullAndEmpty(decimalFormat.format(mainHeadBean.get("star_num")))) {
            NoNullUtils.setText(mMainStudyTvStar, decimalFormat.format(mainHeadBean.get("star_num")));
        }
        if (NoNullUtils.NoNullAndEmpty(decimalFormat.format(mainHeadBean.get("day_num")))) {
            NoNullUtils.setText(mMainStudyTvTime, decimalFormat.format(mainHeadBean.get("day_num")));
        }
    }

    void initView() {
        // Assigned here before anything else because setInfo, called below and from loadDate,
        // reads these preferences.
        mySharedPreferences=getActivity().getSharedPreferences("account", 0);
        String portrait = mySharedPreferences.getString("portrait", null);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reruns the whole load, including the cached-counter step.
                loadDate();
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        redirect = YPRedirect.getInstance();
        // Three columns per row for the course tiles.
        mMainCourseRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Tiles bind image, title and description from each item; the same adapter later receives
        // the header view.
        mMainCourseRv.setAdapter(mBaseQuickAdapter = new BaseQuickAdapter<MainHomeBean.CourseInfoBean.ListBeanXX, BaseViewHolder>(R.layout.main_rv_item, mListBeanXXes) {
            @Override
            protected void convert(BaseViewHolder holder, MainHomeBean.CourseInfoBean.ListBeanXX listBeanXX) {
                SimpleDraweeView simpleDraweeView = holder.getView(R.id.main_rv_item_sv);
                // Fresco 加载网络图片
                FrescoUtils.loadUrl(listBeanXX.getImg(), simpleDraweeView);
                NoNullUtils.setText(holder.getView(R.id.main_rv_item_tv1), listBeanXX.getTitle());
                NoNullUtils.setText(holder.getView(R.id.main_rv_item_tv2), listBeanXX.getDesc());
            }
        });

        // 设置点击事件，按链接跳转
        mBaseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item is taken from the adapter's own data list at the given
                // position, so it follows each replaceData.
                MainHomeBean.CourseInfoBean.ListBeanXX listBeanXXOItem = (MainHomeBean.CourseInfoBean.ListBeanXX) adapter.getData().get(position);
                if (listBeanXXOItem.getUrl() != null) {
                    // Items without a url are not clickable in effect; others are routed through
                    // YPRedirect.
                    redirect.jumpByUrl(listBeanXXOItem.getUrl(), getActivity());
                }
            }
        });

        // The header is inflated separately and its views are looked up by id, since ButterKnife
        // only binds the two fields above.
        View view = View.inflate(getActivity(), R.layout.sw_new_home_head, null);
        userAdv=view.findViewById(R.id.main_user_adv);
        shadowImageView = view.findViewById(R.id.shadow_img);
        // Shows the avatar from the account preferences straight away; loadDate and onResume may
        // replace it later.
        if (NoNullUtils.NoNullAndEmpty(portrait)) {
            userAdv.setImageURI(portrait);
        }
        setInfo();
        mMainMyAdv = view.findViewById(R.id.main_my_adv);
        mMainCourseTime = view.findViewById(R.id.main_course_time);
        mMainCourseStar = view.findViewById(R.id.main_course_star);
        mMainPhonic = view.findViewById(R.id.main_phonic);
        mMainListener = view.findViewById(R.id.main_listener);
        mMainRead = view.findViewById(R.id.main_read);
        mMainSpeak = view.findViewById(R.id.main_speak);
        mMainVideo = view.findViewById(R.id.main_video);
        mRoundLayout = view.findViewById(R.id.main_course_roundlayout);
        // Rounds the latest-course card's corners with a radius of 16.
        mRoundLayout.setRoundLayoutRadius(16);
        mMainScan = view.findViewById(R.id.main_scan);
        mMainPlay = view.findViewById(R.id.main_play);
        mMainLook = view.findViewById(R.id.main_look);
        mMainMyAdv.setOnClickListener(this);
        mMainCourseTime.setOnClickListener(this);
        mMainCourseStar.setOnClickListener(this);
        mMainPhonic.setOnClickListener(this);
        mMainListener.setOnClickListener(this);
        mMainRead.setOnClickListener(this);
        mMainSpeak.setOnClickListener(this);
        mMainVideo.setOnClickListener(this);
        mRoundLayout.setOnClickListener(this);
        mMainScan.setOnClickListener(this);
        mMainPlay.setOnClickListener(this);
        mMainLook.setOnClickListener(this);
        mMainCourseSiv = view.findViewById(R.id.main_course_siv);
        mStartStudy = view.findViewById(R.id.start_study);
        mTextView2 = view.findViewById(R.id.textView2);
        mTextView3 = view.findViewById(R.id.textView3);
        mTextView4 = view.findViewById(R.id.textView4);
        //星星，时间，讲义，讲义的天数
        mMainStudyTvTime = view.findViewById(R.id.main_study_tv_time);
        mMainStudyTvStar = view.findViewById(R.id.main_study_tv_star);
        mMainTvUnit=view.findViewById(R.id.main_tv_unit);
        mMainTvDay=view.findViewById(R.id.main_tv_day);
        // Adds the header last, after every header view has been looked up and wired to this
        // fragment's onClick.
        mBaseQuickAdapter.addHeaderView(view);
    }

    //根据本地缓存设置星星和天数
    private void setInfo() {
        //如果登录了才进行去读取数据
        if (YPAccountManager.getInstance().isLogin()) {
            if (NoNullUtils.NoNullAndEmpty(mySharedPreferences.getString("star_num", ""))) {
                NoNullUtils.setText(mMainStudyTvStar, mySharedPreferences.getString("star_num", ""));
            }
            if (NoNullUtils.NoNullAndEmpty(mySharedPreferences.getString("day_num", ""))) {
                NoNullUtils.setText(mMainStudyTvTime, mySharedPreferences.getString("day_num", ""));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Constant.userAdv, when set, takes over the avatar on each resume and overrides the
        // preference value.
        if (NoNullUtils.NoNullAndEmpty(Constant.userAdv)){
            userAdv.setImageURI(Constant.userAdv);
        }
    }

    /**
     * Shows text in a small focusable popup placed to the left of the given view.
     */
    public void showPopWindows(String text, View parent) {
        // 加载布局
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popuplayout, null);
        mPopWindow = new PopupWindow(contentView, (int) getActivity().getResources().getDimension(R.dimen.q360), (int) getActivity().getResources().getDimension(R.dimen.q168), true);
        // 设置弹窗内容
        mPopWindow.setContentView(contentView);
        // Together with setOutsideTouchable, the background drawable lets a tap outside the popup
        // dismiss it; tapping its content dismisses it too.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        TextView tv3 = contentView.findViewById(R.id.main_pop_txt);
        LinearLayout mainlayout = contentView.findViewById(R.id.pop_main_layout);
        mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        tv3.setText(text);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // The x is the anchor's left edge minus the popup width, and the y is raised by a quarter
        // of the popup height; e.g. an anchor at (500, 300) with a 360×168 px popup gives (140,
        // 258).
        mPopWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - mPopWindow.getWidth(), location[1] - mPopWindow.getHeight() / 4);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields; the loadDate callback checks mSwipeRefreshLayout for this
        // reason.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //我的资料进入
            case R.id.main_my_adv:
                // Logged-out users go to login; otherwise a "showmy" event is posted on the
                // default EventBus for whichever subscriber handles it.
                if (!YPAccountManager.getInstance().isLogin()){
                    JumpUtils.toLoginActivity(getActivity());
                }else {
                    YPEventBusEvent event = new YPEventBusEvent("showmy", true);
                    EventBus.getDefault().post(event);
                }
                break;
            //扫一扫界面
            case R.id.main_scan:
                //扫一扫权限
                MPermissions.requestPermissions(this, 4, Manifest.permission.CAMERA);
                break;
            //最近课程进入
            case R.id.main_course_roundlayout:
                // Passes the stored episode list, which is still null if no load has succeeded
                // yet.
                JumpUtils.toSwNewMainCourseFragment(getActivity(),mEpisodeListBean);
                break;
            //点击时间星星显示提示信息
            case R.id.main_course_time:
                // The popup text embeds whatever the day counter currently shows, whether cached
                // or from the server.
                showPopWindows("已经学习" + mMainStudyTvTime.getText().toString() + "天啦，\n继续加油哦！", mMainCourseTime);
                break;
            case R.id.main_course_star:
                showPopWindows("已经获得" + mMainStudyTvStar.getText().toString() + "颗星星\n啦，继续加油哦！", mMainCourseStar);
                break;
            //课程音频界面跳转
            case R.id.main_phonic:
                JumpUtils.toSpellingInterestingFragment(getActivity());
                break;
            case R.id.main_read:
                JumpUtils.toBookReadingActivity(getActivity());
                break;
            case R.id.main_video:
                JumpUtils.toMainHomeNewVideoFragment(getActivity());
                break;
            case R.id.main_listener:
                // These four entries differ only in the category_id passed through YPRedirect: 2
                // for listen, 4 for speak, 1 for play and 3 for look.
                redirect.jumpByUrl("pgy://pgy.cn/radio?category_id=2", getActivity());
                break;
            case R.id.main_speak:
                redirect.jumpByUrl("pgy://pgy.cn/radio?category_id=4", getActivity());

                break;
            case R.id.main_play:
                redirect.jumpByUrl("pgy://pgy.cn/radio?category_id=1", getActivity());
                break;
            case R.id.main_look:
                redirect.jumpByUrl("pgy://pgy.cn/radio?category_id=3", getActivity());
                break;
        }
    }

    @PermissionGrant(4)
    public void requestContactSuccess() {
        // Opens the capture screen; its result is handled in onActivityResult when it returns
        // under JumpUtils.SCAN_CODE.
        JumpUtils.toCaptureActivity(getActivity());
    }

    @PermissionDenied(4)
    public void requestContactFailed() {
        SwToast.show("没有摄像机权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to MPermissions, which calls grant or denied on the proxy for code 4
        // and so reaches the two methods above.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
