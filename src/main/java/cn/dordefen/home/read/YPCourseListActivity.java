/*
 * Shows the lesson list for one course id passed in the intent, and pops up medal and reward
 * dialogs over it. onCreate binds the views, starts the course load and builds one reusable medal
 * dialog. The model reports back through onResponse, which fills the adapter, the title and the
 * bottom bar. EventBus messages trigger reloads, queue medals to be shown one after another (each
 * dismissal opens the next), or fetch a reward whose result appears in a freshly built dialog. The
 * share buttons in the medal dialog send an image link built from the user token and the current
 * medal id through Umeng share.
 */
package cn.dordefen.home.read;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.XListView;
import cn.dordefen.baselib.ui.YPNetImageView;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.common.YPRedirect;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.home.homeentity.YPStringEntity;
import cn.dordefen.main.YPCustomDialog;
import cn.dordefen.main.YPEnvironment;
import cn.dordefen.payment.YPPayActivity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import m.dordefen.cn.R;

//课程列表
public class YPCourseListActivity extends YPBaseActivity implements XListView.IXListViewListener {
    @InjectView(R.id.activity_course_listView)
    XListView xListView;
    private YPCourseListAdapter adapter;
    private YPCourseListModel courseModel;
    private String cs_id;
    @InjectView(R.id.title_txt)
    TextView title;
    @InjectView(R.id.title_right)
    TextView rightTxt;
    @InjectView(R.id.activity_course_bottom_layout)
    RelativeLayout bottom;
    @InjectView(R.id.activity_course_bottom_txt1)
    TextView txt1;
    @InjectView(R.id.activity_course_bottom_txt2)
    TextView txt2;
    /**
     * Medals from the last reading result, shown in order. medalIndex points at the one currently
     * in the dialog.
     */
    private ArrayList<YPStringEntity> medalList = new ArrayList<YPStringEntity>();
    private int medalIndex = 0;

    private YPCustomDialog.Builder builder;
    private TextView desc;
    private ImageView topBg;//对话框顶部的背景
    private YPNetImageView medalImg;//奖章icon
    private TextView dialogTitle;//对话框中心文字
    private YPCustomDialog dialog;
    private ImageView wechat;//分享给微信好友
    private ImageView cwechat;//分享到朋友圈
    private LinearLayout shareLayout;
    private ImageView dialogLine;//头像和姓名之间的线（图片）
    private TextView dialogName;//姓名
    private RoundImageView portrait;//头像
    /**
     * Set by popupDialog and read by both share buttons, so a share always refers to the medal
     * that is on screen.
     */
    private String medal_id;//勋章id

    /**
     * The platform chosen by the last share button tapped. Both shareCircle overloads read it, so
     * it must be set before either is called.
     */
    private SHARE_MEDIA params;
    private YPCatchRewardModel rewardModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.inject, because inject finds the
        // annotated views inside it.
        this.setContentView(R.layout.activity_ypcourse_list);
        ButterKnife.inject(this);


        // cs_id may be null. Then no load is started here, and neither refresh nor the pay button
        // does anything.
        cs_id = getIntent().getStringExtra("cs_id");

        courseModel = new YPCourseListModel(this);
        adapter = new YPCourseListAdapter(this, cs_id);

        if (cs_id != null) {
            courseModel.load(cs_id);
        }

        rewardModel = new YPCatchRewardModel(this);
        rewardModel.setDelegate(this);

        courseModel.setDelegate(this);
        // Both pull gestures start disabled. onResponse turns pull-to-refresh on after the first
        // course response.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setXListViewListener(this);
        xListView.setDividerHeight(0);
        xListView.setAdapter(adapter);

        // Registration makes onEventMainThread receive posted events. It is undone in onDestroy.
        EventBus.getDefault().register(this);

        builder = new YPCustomDialog.Builder(this);
        //勋章展示的对话框
        View dialogView = getLayoutInflater().inflate(R.layout.base_dialog, null);

        wechat = (ImageView) dialogView.findViewById(R.id.base_dialog_share_wechat);
        cwechat = (ImageView) dialogView.findViewById(R.id.base_dialog_share_cwechat);
        dialogTitle = (TextView) dialogView.findViewById(R.id.base_dialog_title);
        desc = (TextView) dialogView.findViewById(R.id.base_dialog_desc);
        medalImg = (YPNetImageView) dialogView.findViewById(R.id.base_dialog_top_medal);
        topBg = (ImageView) dialogView.findViewById(R.id.base_dialog_top_bg);
        shareLayout = (LinearLayout) dialogView.findViewById(R.id.base_dialog_share);
        dialogLine = (ImageView) dialogView.findViewById(R.id.base_dialog_line);
        dialogName = (TextView) dialogView.findViewById(R.id.base_dialog_name);
        portrait = (RoundImageView) dialogView.findViewById(R.id.base_dialog_portrait);

        ViewGroup.LayoutParams topBgParams = topBg.getLayoutParams();
        ViewGroup.LayoutParams medalParams = medalImg.getLayoutParams();
        medalParams.width = DPIUtils.getScanle(this, 140, 375);
        medalParams.height = DPIUtils.getScanle(this, 140, 375);

        topBgParams.width = DPIUtils.getScanle(this, 260, 375);
        topBgParams.height = DPIUtils.getScanle(this, 200, 375);

        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The platform is stored before sharing because shareCircle takes it from params,
                // not from an argument.
                params = SHARE_MEDIA.WEIXIN;
                // Sharing happens only for a logged-in user with a token. Otherwise the tap does
                // nothing. The link carries the token and the medal id of the medal being shown.
                if (YPAccountManager.getInstance().getCurrentUser() != null && YPAccountManager.getInstance().getCurrentUser().userToken != null) {
                    shareCircle(YPEnvironment.SERVER_ADDRESS + "/c/os/sharemedal?utoken=" + YPAccountManager.getInstance().getCurrentUser().userToken + "&medal_id=" + medal_id);
                }

            }
        });
        cwechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                params = SHARE_MEDIA.WEIXIN_CIRCLE;

                if (YPAccountManager.getInstance().getCurrentUser() != null && YPAccountManager.getInstance().getCurrentUser().userToken != null) {
                    shareCircle(YPEnvironment.SERVER_ADDRESS + "/c/os/sharemedal?utoken=" + YPAccountManager.getInstance().getCurrentUser().userToken + "&medal_id=" + medal_id);
                }

            }
        });
        dialog = builder.create(dialogView);
        // Dismissing the dialog advances the medal queue. Example with 3 medals: index 0 is
        // dismissed and 1 is shown, then 2 is shown; dismissing at index 2 fails the check 2 < 2,
        // so the queue ends.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (medalIndex < medalList.size() - 1) {
                    medalIndex++;
                    popupDialog(medalList.get(medalIndex).medal_id, medalList.get(medalIndex).medal_pic, medalList.get(medalIndex).dialog_text, medalList.get(medalIndex).sub_dialog_text);
                }
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams dialogLp = dialogWindow.getAttributes();
        dialogLp.width = DPIUtils.getScanle(this, 260, 375);
        dialogWindow.setAttributes(dialogLp);
    }

    @OnClick({R.id.back_img, R.id.title_right, R.id.activity_course_bottom_layout})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.title_right: {
                // The buy link acts only when the loaded course has a non-empty book_url, which is
                // the same condition setBottom uses to show this text.
                if (courseModel.dataEntity != null && !TextUtils.isEmpty(courseModel.dataEntity.book_url)) {
                    HashMap<String, String> maps = new HashMap<>();
                    maps.put("cs_id", cs_id);
                    MobclickAgent.onEvent(this, "reading_buy_click", maps);
                    YPRedirect.getInstance().jumpByUrl(courseModel.dataEntity.book_url, this);
                }
            }
            // The break sits outside the braced case block, so it still ends the switch for
            // title_right.
            break;
            case R.id.activity_course_bottom_layout:
                // Opens the payment screen for this course. A YPPaymentSuccessNotification event
                // later triggers a reload of the list.
                if (cs_id != null) {
                    Intent intent = new Intent(YPCourseListActivity.this, YPPayActivity.class);
                    intent.putExtra("cs_id", cs_id);
                    startActivity(intent);
                }

                break;
        }

    }

    /**
     * Four independent checks on the message, so each kind of event is handled on its own.
     */
    public void onEventMainThread(YPEventBusEvent event) {
        if (event.getMsg().equals("READING_ACTIVITY_SUBMIT_SUCCEED") && cs_id != null) {
            courseModel.load(cs_id);
        }
        if (event.getMsg().equals("YPPaymentSuccessNotification") && cs_id != null) {
            courseModel.load(cs_id);
        }
        if (event.getMsg().equals("ACTIVITY_READING_RESULT_DATA")) {
            YPStringEntity data = (YPStringEntity) event.getObj();

            // A new result replaces the queue and restarts it at index 0. Only the first medal is
            // shown here, and the dismiss listener shows the rest.
            if (data != null && data.medal_list != null && data.medal_list.size() > 0) {
                medalList.clear();
                medalIndex = 0;
                medalList.addAll(data.medal_list);
                popupDialog(medalList.get(medalIndex).medal_id, medalList.get(medalIndex).medal_pic, medalList.get(medalIndex).dialog_text, medalList.get(medalIndex).sub_dialog_text);
            }
        }

        // The reward is fetched only if the loaded course data holds a non-empty reward_id. Before
        // the first successful load, this event is ignored.
        if (event.getMsg().equals("YPCourseListViewHolder") && courseModel.dataEntity != null && courseModel.dataEntity.awardInfo != null && courseModel.dataEntity.awardInfo.info != null && !TextUtils.isEmpty(courseModel.dataEntity.awardInfo.info.reward_id)) {
            rewardModel.load(courseModel.dataEntity.awardInfo.info.reward_id);
        }
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        if (cs_id != null) {
            courseModel.load(cs_id);
        }

    }

    /**
     * Responses are told apart by model identity, since both models deliver to this one delegate.
     */
    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);
        if (model == courseModel) {
            // The refresh indicator is stopped whether or not the load succeeded, so a failed pull
            // does not leave it spinning.
            xListView.stopRefresh();
            xListView.setPullRefreshEnable(true);
            if (isSuccess) {
                // dataEntity may be null after a success. The title then becomes empty and
                // setBottom falls back to the buy state.
                adapter.setData(courseModel.dataEntity);
                if (courseModel.dataEntity != null && courseModel.dataEntity.title != null) {
                    title.setText(courseModel.dataEntity.title);
                } else {
                    title.setText("");
                }

                setBottom(courseModel.dataEntity);
            }
        }
        if (model == rewardModel) {
            if (isSuccess) {
                showMember(rewardModel.dataEntity.rewardRes);
            }

        }
    }

    /**
     * Builds a new reward dialog on each call instead of reusing the medal dialog. It cannot be
     * cancelled, so only the confirm button closes it.
     */
    private void showMember(YPRewardResEntity rewardRes) {
        YPCustomDialog.Builder builder = new YPCustomDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.reward_dialog, null);
        final YPCustomDialog rewardDialog;
        ImageView img = (ImageView) view.findViewById(R.id.reward_dialog_img);
        ViewGroup.LayoutParams params = img.getLayoutParams();
        params.width = DPIUtils.getScanle(this, 260, 375);
        params.height = DPIUtils.getScanle(this, 162, 375);

        TextView title = (TextView) view.findViewById(R.id.reward_dialog_title);
        TextView desc = (TextView) view.findViewById(R.id.reward_dialog_desc);
        // reward_type 1 and 2 each pick an image. Any other value, or a missing type, leaves the
        // layout's own image.
        if (rewardRes.reward_info != null && rewardRes.reward_info.reward_type != null && rewardRes.reward_info.reward_type.intValue() == 1) {
            img.setImageResource(R.drawable.img_read_popup_7days2x);
        } else if (rewardRes.reward_info != null && rewardRes.reward_info.reward_type != null && rewardRes.reward_info.reward_type.intValue() == 2) {
            img.setImageResource(R.drawable.img_read_popup_802x);
        }

        // Two texts fill the title and the description, and one text fills only the title. An
        // empty list or three or more texts leave both views as the layout defines them.
        if (rewardRes.reward_info != null && rewardRes.reward_info.text_list != null && rewardRes.reward_info.text_list.size() > 0) {
            if (rewardRes.reward_info.text_list.size() == 2) {
                title.setText(rewardRes.reward_info.text_list.get(0));

                desc.setText(rewardRes.reward_info.text_list.get(1));

            } else if (rewardRes.reward_info.text_list.size() == 1) {
                title.setText(rewardRes.reward_info.text_list.get(0));
            }
        }


        rewardDialog = builder.create(view);
        Window dialogWindow = rewardDialog.getWindow();
        rewardDialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = DPIUtils.getScanle(this, 260, 375);
        dialogWindow.setAttributes(lp);
        rewardDialog.show();

        view.findViewById(R.id.reward_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardDialog.dismiss();
            }
        });
    }

    /**
     * Switches the title button and the bottom bar between the bought and not-bought states for
     * the loaded course.
     */
    private void setBottom(YPCourseListEntity data) {

        if (data != null && !TextUtils.isEmpty(data.book_url)) {
            rightTxt.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the title bar.
            rightTxt.setVisibility(View.INVISIBLE);
        }

        // Boolean.TRUE.equals treats a null flag as false, so missing data shows the buy offer.
        if (data != null && Boolean.TRUE.equals(data.has_comment_card)) {
            bottom.setVisibility(View.VISIBLE);
            bottom.setBackgroundResource(R.color.color_purple_bd6aff);
            txt1.setText("购买成功");
            // Disabling the bar stops its click from opening the payment screen once the card is
            // owned.
            bottom.setEnabled(false);
            txt2.setText("赶快去完成跟读让老师点评吧");
            txt1.setTextColor(getResources().getColor(R.color.white));
            txt2.setTextColor(getResources().getColor(R.color.white));
        } else {
            bottom.setVisibility(View.VISIBLE);
            bottom.setBackgroundColor(Color.parseColor("#ffe600"));
            txt1.setText("购买点评服务");
            txt1.setTextColor(getResources().getColor(R.color.COLOR_CONTENT_TEXT));
            txt2.setTextColor(getResources().getColor(R.color.COLOR_CONTENT_TEXT));
            txt2.setText("专业老师指导孩子每次发音");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that EventBus stops delivering to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    //跟读勋章展示 dialog
    public void popupDialog(String medal_id, String medal, String title, String subTitle) {
        dialog.show();
        this.medal_id = medal_id;
        if (title != null) {
            dialogTitle.setText(title);
        } else {
            dialogTitle.setText("");
        }

        if (subTitle != null) {
            desc.setText(subTitle);
        } else {
            desc.setText("");
        }

        if (medal != null) {
            medalImg.loadNetImage(medal);
        } else {
            medalImg.setImageResource(R.drawable.img_portrait_default2x);
        }

        if (YPAccountManager.getInstance().getCurrentUser() != null && YPAccountManager.getInstance().getCurrentUser().portrait != null) {
            portrait.loadNetImage(YPAccountManager.getInstance().getCurrentUser().portrait);
        } else {
            portrait.setImageResource(R.drawable.img_portrait_default2x);
        }

        if (YPAccountManager.getInstance().getCurrentUser() != null && YPAccountManager.getInstance().getCurrentUser().userNickname != null) {
            dialogName.setText(YPAccountManager.getInstance().getCurrentUser().userNickname);
        } else {
            dialogName.setText("");
        }
        // Padding, text size and visibility are set again on every call, so each medal shows the
        // same layout.
        dialogTitle.setPadding(0, DPIUtils.getScanle(this, 10, 375), 0, 0);

        dialogTitle.setTextSize(14);

        desc.setPadding(0, DPIUtils.getScanle(this, 8, 375), 0, DPIUtils.getScanle(this, 10, 375));

        portrait.setVisibility(View.VISIBLE);
        dialogName.setVisibility(View.VISIBLE);
        dialogLine.setVisibility(View.VISIBLE);

        shareLayout.setVisibility(View.VISIBLE);
    }

    //友盟分享需要的 ActivityResult
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Umeng share is handed the activity result so that umShareListener gets its result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //朋友圈分享
    public void shareCircle(String title, String text, String url, String img) {
        UMImage image = new UMImage(this, img);
        new ShareAction(this).setPlatform(params).setCallback(umShareListener)
                .withText(text)
                .withTargetUrl(url)
                .withTitle(title)
                .withMedia(image)
                .share();
    }

    //朋友圈分享
    public void shareCircle(String img) {
        UMImage image = new UMImage(this, img);
        new ShareAction(this).setPlatform(params).setCallback(umShareListener)
                .withMedia(image)
                .share();
    }


    //分享回调
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(YPCourseListActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(YPCourseListActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(YPCourseListActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
