/*
 * Displays a vertical course map. loadData fetches the home data, puts an entry built from the
 * intro block at the front, and appends the list to the adapter that initSuccessView creates. Each
 * episode is drawn as a station with a background, a horizontal offset, a free/VIP badge and a
 * progress bubble. A header view takes layout position 0, so a row's data index is its layout
 * position minus one and the intro entry is at position 1. Taps go, by login state and operation
 * status, to login, the intro page, course details, an upgrade dialog or a toast.
 */
package cn.dordefen.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dordefen.base.BaseObserver;
import cn.dordefen.base.JumpUtils;
import cn.dordefen.base.RetrofitManager;
import cn.dordefen.baselib.base.CommonAdapter;
import cn.dordefen.baselib.base.SWBaseLodingFragment;
import cn.dordefen.baselib.utils.NoNullUtils;
import cn.dordefen.baselib.utils.ShadowImageView;
import cn.dordefen.baselib.utils.SwToast;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.home.YPIntroActivity;
import cn.dordefen.login.YPLoginActivity;
import cn.dordefen.main.model.EpisodeListBean;
import cn.dordefen.main.model.MainHomeBean;
import cn.dordefen.payment.YPPurchaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import m.dordefen.cn.R;

public class SwNewMainCourseFragment extends SWBaseLodingFragment {

    private RecyclerView mRecyclerView; // 课程列表
    /**
     * Starts empty when the adapter is built; loadData later points it at the server list, puts
     * the intro entry at index 0 and passes that list to addData.
     */
    private List<EpisodeListBean.ListBean> mListBeen = new ArrayList<>();
    private CommonAdapter mCommonAdapter;
    private LinearLayoutManager mLinearLayoutManager; // RecylerView布局管理类
    /**
     * Computed in initSuccessView by scaling 300 with DPIUtils.getScanle and used as the height of
     * every station layout.
     */
    private int stationHeight; // 每个Unit的高度
    /**
     * Set only by a successful loadData; the tap handler for position 1 reads its intro URL, and
     * rows exist only after this is set.
     */
    private EpisodeListBean mEpisodeListBean; // 解析返回数据的实体类
    private ImageView backTop; // 返回顶部按钮
    /**
     * Overwritten in every convert call with the scaled value of 250; half of it is subtracted
     * from each station's offset.
     */
    private int marginLeft = 0; // 控制每个笑脸左右的边距

    /**
     * One background per data index, 0 to 26 (27 entries), picked with getLayoutPosition() - 1;
     * later indices wrap around.
     * The offset switch in convert covers the same 27 indices.
     */
    public static int[] bglist = new int[]{R.drawable.img_bg1242_unit0,
            R.drawable.img_bg1242_unit1, R.drawable.img_bg1242_unit2,
            R.drawable.img_bg1242_unit3, R.drawable.img_bg1242_unit4,
            R.drawable.img_bg1242_unit5, R.drawable.img_bg1242_unit6,
            R.drawable.img_bg1242_unit7, R.drawable.img_bg1242_unit8,
            R.drawable.img_bg1242_unit9, R.drawable.img_bg1242_unit10,
            R.drawable.img_bg1242_unit11, R.drawable.img_bg1242_unit12,
            R.drawable.img_bg1242_unit13, R.drawable.img_bg1242_unit14,
            R.drawable.img_bg1242_unit15, R.drawable.img_bg1242_unit16,
            R.drawable.img_bg1242_unit17, R.drawable.img_bg1242_unit18,
            R.drawable.img_bg1242_unit19, R.drawable.img_bg1242_unit20,
            R.drawable.img_bg1242_unit21, R.drawable.img_bg1242_unit22,
            R.drawable.img_bg1242_unit23, R.drawable.img_bg1242_unit24,
            R.drawable.img_bg1242_unit25, R.drawable.img_bg1242_unit26};

    private int screenWidth; // 屏幕的宽度
    BaseQuickAdapter mBaseQuickAdapter;
    /**
     * Gets a fresh instance in each convert call, which is then applied to that row's station
     * layout, so no two rows share one object.
     */
    RelativeLayout.LayoutParams params;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request starts before any view exists; its success path shows the success view and
        // then fills the adapter created in initSuccessView.
        loadData();

    }


    @Override
    protected void initSuccessView(Bundle savedInstanceState) {
        topBanner.setLeft(R.drawable.btn_back_black3x, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFragment();
            }
        });
        topBanner.setCentre(null, "超级飞侠英语世界", null);

        stationHeight = DPIUtils.getScanle(getActivity(), 300);
        mRecyclerView = (RecyclerView) findViewById(R.id.newcourse_rv);
        backTop = (ImageView) findViewById(R.id.home_btn_back_top);
        backTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the header at position 0 without animation.
                mRecyclerView.scrollToPosition(0);
                backTop.setVisibility(View.GONE);
            }
        });

        screenWidth = DPIUtils.getScreenWidth();
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                int itemCount = layoutManager.getItemCount();
                // Positions count the header, so the button shows once the last fully visible row
                // is position 5 or later (data index 4+). It hides at position 4 or less, and also
                // when no row is fully visible and the call returns -1.
                if (lastPosition > 4) {
                    backTop.setVisibility(View.VISIBLE);
                } else {
                    backTop.setVisibility(View.GONE);
                }
            }
        });

        // Header content for the list, inflated without a parent; it is added to the adapter only
        // at the end of this method.
        View view = View.inflate(getActivity(), R.layout.sw_new_main_course_head_view, null);


        mRecyclerView.setAdapter(mBaseQuickAdapter = new BaseQuickAdapter<EpisodeListBean.ListBean, BaseViewHolder>(R.layout.newcourse_rv_item, mListBeen) {

            @Override
            protected void convert(final BaseViewHolder helper, final EpisodeListBean.ListBean listBean) {

                marginLeft = DPIUtils.getScanle(getActivity(), 250);  // 控制笑脸的左右位置距离

                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, stationHeight);

                // Layout for the progress bubble, scaled 200 by 70. The same object is set on
                // topLayout before its margins are filled in near the end of convert.
                final RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(DPIUtils.getScanle(getActivity(), 200), DPIUtils.getScanle(getActivity(), 70));
                // 根据tag显示免费或VIP标签
                ImageView tagImg = helper.getView(R.id.home_item_station_isfree);

                SimpleDraweeView simpleDraweeView = helper.getView(R.id.main_course_item_siv);

                FrescoUtils.loadImage(listBean.getEpisode_pic(), simpleDraweeView);

                ShadowImageView shadowImageView = helper.getView(R.id.main_course_shadow_iv);

                shadowImageView.loadNetImg(listBean.getEpisode_pic());

                final RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.item_linearlayout);
                RelativeLayout topLayout = helper.getView(R.id.home_item_top_layout);
                final TextView topText = helper.getView(R.id.home_item_top_text);
                // 设置每个Unit的背景资源和文字
                if (helper.getLayoutPosition() == 1) {
                    relativeLayout.setBackgroundResource(bglist[helper.getLayoutPosition() - 1]);
                    NoNullUtils.setText((TextView) helper.getView(R.id.course_unit), listBean.getEpisode_name());
                    NoNullUtils.setText((TextView) helper.getView(R.id.course_des), listBean.getEpisode_desc());


                } else if (helper.getLayoutPosition() > 1) {


                    // Wraps modulo the 27 backgrounds, e.g. position 29 gives (29 - 1) % 27 = 1,
                    // so the unit1 background.
                    relativeLayout.setBackgroundResource(bglist[(helper.getLayoutPosition() - 1) % bglist.length]);
                    NoNullUtils.setText((TextView) helper.getView(R.id.course_unit), "Unit " + listBean.getEpisode_id());
                    NoNullUtils.setText((TextView) helper.getView(R.id.course_des), listBean.getEpisode_name() + " " + listBean.getEpisode_desc());
                }

                RelativeLayout layout = (RelativeLayout) helper.getView(R.id.home_item_station);

                // The status is captured when the row is bound, while the layout position below is
                // read again at tap time.
                final int status = listBean.getOper_status();
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without login every tap, the intro row included, only opens the login
                        // screen.
                        if (!YPAccountManager.getInstance().isLogin()) {
                            Intent loginIntent = new Intent(getActivity(), YPLoginActivity.class);
                            getActivity().startActivity(loginIntent);
                        } else {
                            if (helper.getLayoutPosition() == 1) {
                                // The intro row opens the intro page only when a URL is present;
                                // with an empty URL the tap does nothing.
                                if (!TextUtils.isEmpty(mEpisodeListBean.getIntro().getUrl())) {
                                    Intent introInten = new Intent(getActivity(), YPIntroActivity.class);
                                    introInten.putExtra("url", mEpisodeListBean.getIntro().getUrl());
                                    getActivity().startActivity(introInten);
                                }

                            } else {
                                // Status 1 opens course details for the episode id, 2 shows the
                                // upgrade dialog with the server message, and 3 shows the toast
                                // message if there is one. Any other status ignores the tap.
                                switch (status) {
                                    case 1:
                                        if (!TextUtils.isEmpty(listBean.getOper_status() + "")) {
                                            JumpUtils.toYPCourseDetailsActivity(getActivity(), String.valueOf(listBean.getEpisode_id()));
                                        }
                                        break;
                                    case 2:
                                        showMember(listBean.getShow_msg());
                                        break;
                                    case 3:
                                        if (listBean.getToast_msg() != null) {
                                            SwToast.show(listBean.getToast_msg());
                                        }
                                        break;
                                }
                            }
                        }
                    }
                });

                // A tag of 0 or below hides the badge, 1 shows the free badge and 2 the VIP badge.
                // Any other positive value leaves the badge as the recycled row last had it.
                if (listBean.getTag() >= 0) {
                    int tag = listBean.getTag();
                    switch (tag) {
                        case 0:
                            tagImg.setVisibility(View.GONE);
                            break;
                        case 1:
                            tagImg.setVisibility(View.VISIBLE);
                            tagImg.setImageResource(R.drawable.img_free3x);
                            break;
                        case 2:
                            tagImg.setVisibility(View.VISIBLE);
                            tagImg.setImageResource(R.drawable.img_home_viptag3x);
                            break;
                    }
                } else {
                    tagImg.setVisibility(View.GONE);
                }
                // Offset is a fraction of screen width minus half of marginLeft, multiplied before
                // the integer division. With screenWidth 1080 and marginLeft 240, index 0 gives
                // 1080*5/6 - 120 = 780. Indices 13 to 24 repeat 1 to 12, and 25 and 26 repeat 1
                // and 2. From index 27 on no case matches and the offset stays 0.
                int distance = 0;
                // 按位置计算每个Unit的水平偏移
                switch (helper.getLayoutPosition() - 1) {
                    case 0:
                        distance = screenWidth * 5 / 6 - marginLeft / 2;
                        break;
                    case 1:
                    case 13:
                    case 25:
                        distance = screenWidth * 1 / 3 - marginLeft / 2;
                        break;
                    case 2:
                    case 14:
                    case 26:
                        distance = screenWidth * 2 / 3 - marginLeft / 2;
                        break;
                    case 3:
                    case 15:
                        distance = screenWidth * 1 / 3 - marginLeft / 2;
                        break;
                    case 4:
                    case 16:
                        distance = screenWidth * 1 / 2 - marginLeft / 2;
                        break;
                    case 5:
                    case 17:
                        distance = screenWidth * 7 / 12 - marginLeft / 2;
                        break;
                    case 6:
                    case 18:
                        distance = screenWidth * 1 / 2 - marginLeft / 2;
                        break;
                    case 7:
                    case 19:
                        distance = screenWidth * 1 / 4 - marginLeft / 2;
                        break;
                    case 8:
                    case 20:
                        distance = screenWidth * 3 / 4 - marginLeft / 2;
                        break;
                    case 9:
                    case 21:
                        distance = screenWidth * 1 / 4 - marginLeft / 2;
                        break;
                    case 10:
                    case 22:
                        distance = screenWidth * 2 / 3 - marginLeft / 2;
                        break;
                    case 11:
                    case 23:
                        distance = screenWidth * 5 / 12 - marginLeft / 2;
                        break;
                    case 12:
                    case 24:
                        distance = screenWidth * 3 / 4 - marginLeft / 2;
                        break;
                }
                // 显示开课提示或上次学习进度
                if (listBean.getLast_cs_en_id() != null && listBean.getLast_cs_en_id() == 0) {
                    // Reached when last_cs_en_id is 0: the bubble shows a start notice built from
                    // the episode name, set only when that name is non-empty.
                    topLayout.setVisibility(View.VISIBLE);
                    topLayout.setLayoutParams(params1);
                    if (!StringUtils.isEmpty(listBean.getEpisode_name())) {
                        topText.setText(listBean.getEpisode_name() + "开课啦！");
                    }
                } else if (listBean.getLast_cs_en_id() != null && listBean.getLast_cs_en_id() >= 1) {

                    // Reached for last_cs_en_id 1 or more, shown one-based: 2 gives Day3. A null
                    // or negative value hides the bubble instead.
                    topLayout.setVisibility(View.VISIBLE);
                    topLayout.setLayoutParams(params1);
                    int index = Integer.parseInt(String.valueOf(listBean.getLast_cs_en_id())) + 1;
                    topText.setText("上次学到Day" + index + "了");
                } else {
                    topLayout.setVisibility(View.GONE);
                }


                // The station sits 10 dp further right than the bubble and 40 dp from the top,
                // against 20 dp for the bubble. params1 is the object already set on topLayout, so
                // its margins apply without setting it again.
                params.setMargins(DPIUtils.dip2px(10) + distance, DPIUtils.dip2px(40), 0, 0);
                params1.setMargins(distance, DPIUtils.dip2px(20), 0, 0);
                layout.setLayoutParams(params);


            }

        });

        // With the header in place at position 0, the minus-one arithmetic in convert and the
        // threshold in the scroll listener line up with data indices.
        mBaseQuickAdapter.addHeaderView(view);

    }

    /**
     * 提示升级
     */
    private void showMember(String showMsg) {
        YPCustomDialog.Builder b = new YPCustomDialog.Builder(getActivity());
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.upgrade_member_dialog, null);
        TextView cancleText = (TextView) view.findViewById(R.id.upgrade_member_cancel);
        TextView sureText = (TextView) view.findViewById(R.id.upgrade_member_sure);
        TextView upgradeTxt = (TextView) view.findViewById(R.id.upgrade_member_text);
        // A null message falls back to the upgrade_member_dialog string; a non-null empty message
        // is shown as it is.
        if (showMsg != null) {
            upgradeTxt.setText(showMsg);
        } else {
            upgradeTxt.setText(getActivity().getResources().getString(R.string.upgrade_member_dialog));
        }


        final YPCustomDialog dialog = b.create(view);
        Window dialogWindow = dialog.getWindow();
        // Not cancelable, so neither the back key nor a tap outside closes it; only the two
        // buttons dismiss it.
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DPIUtils.getScanle(getActivity(), 260, 375);
        dialogWindow.setAttributes(lp);
        view.findViewById(R.id.upgrade_member_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.upgrade_member_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm starts the purchase screen and then closes the dialog; cancel only
                // closes it.
                Intent detail = new Intent(getActivity(), YPPurchaseActivity.class);
                getActivity().startActivity(detail);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    protected int getSuccessLayoutId() {
        return R.layout.sw_new_main_course_fragment;
    }

    // 请求网络数据
    public void loadData() {
        // On success with a non-null episode list, the success view is shown first and the list is
        // filled afterwards. A null episode list does nothing, and an error switches to the
        // network error view.
        RetrofitManager.getInstance().getMainHomeData().subscribe(new BaseObserver<MainHomeBean>() {
            @Override
            public void onHandleSuccess(MainHomeBean mainHomeBean) {
                if (mainHomeBean.getEpisode_list() != null) {
                    showSuccessView();
                    mEpisodeListBean = mainHomeBean.getEpisode_list();
                    mListBeen = mEpisodeListBean.getList();
                    if (mListBeen != null) {
                        // The intro block becomes a synthetic first entry with only name,
                        // description and picture set on it, which is why convert and the tap
                        // handler treat position 1 on its own.
                        EpisodeListBean.ListBean introbean = new EpisodeListBean.ListBean();
                        introbean.setEpisode_desc(mEpisodeListBean.getIntro().getEpisode_desc());
                        introbean.setEpisode_name(mEpisodeListBean.getIntro().getEpisode_name());
                        introbean.setEpisode_pic(mEpisodeListBean.getIntro().getEpisode_pic());
                        mListBeen.add(0, introbean);
                        // mBaseQuickAdapter is assigned only in initSuccessView, so it has to
                        // exist by this point; the list is appended to what the adapter already
                        // holds.
                        mBaseQuickAdapter.addData(mListBeen);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showNetWorkError();
            }


        });
    }
}
