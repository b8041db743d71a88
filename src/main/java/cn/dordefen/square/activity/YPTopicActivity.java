/*
 * Shows a topic screen with two swipeable pages, a topic feed and a ranking, whose header title
 * and participant count come from an EventBus event that carries the topic's head data. onCreate
 * wires the views, recovers or creates both fragments, sets up the post-type picker behind the
 * bottom button and a reusable medal dialog, and registers for events until onDestroy. Choosing a
 * platform in the share sheet loads share data for related_id. onResponse passes that data to the
 * Umeng ShareAction, and a successful share is reported back through the same model. After a
 * publish succeeds, each medal it returned is shown in turn in the medal dialog, and each
 * dismissal opens the next.
 */
package cn.dordefen.square.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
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

import cn.dordefen.base.YPAPPBaseFragment;
import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.YPNetImageView;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.PermissionsUtil;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.home.homeentity.YPStringEntity;
import cn.dordefen.login.YPLoginActivity;
import cn.dordefen.main.YPCustomDialog;
import cn.dordefen.square.imagepicker.ImagesGridActivity;
import cn.dordefen.square.model.YPShareModel;
import cn.dordefen.square.newvideopicker.CameraActivity;
import cn.dordefen.square.publishdynamic.YPPublishDynamicActivity;
import cn.dordefen.square.squareentity.YPFeedAddEntity;
import cn.dordefen.square.squareentity.YPHeadEntity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import m.dordefen.cn.R;

public class YPTopicActivity extends YPBaseActivity implements View.OnClickListener {

    /**
     * These are filled by the generated injector during ButterKnife.inject and are package-visible
     * so that it can assign them.
     */
    @InjectView(R.id.activity_topic_bottom)TextView bottomText;
    @InjectView(R.id.activity_topic_viewPager)ViewPager viewPager;
    @InjectView(R.id.activity_topic_tab11)ImageView tab1;
    @InjectView(R.id.activity_topic_tab1)TextView tabText1;
    @InjectView(R.id.activity_topic_tab2)TextView tabText2;
    @InjectView(R.id.activity_topic_tab22)ImageView tab2;
    @InjectView(R.id.activity_topic_num)TextView num;
    @InjectView(R.id.activity_topic_title)TextView title;

    private ImageView wechat;
    private ImageView cwechat;

    private PermissionsUtil permissionsUtil;

    /**
     * Topic id taken from the head-data event. The share sheet's platform buttons do nothing while
     * it is empty.
     */
    private String related_id;

    private YPHeadEntity headEntity;
    private YPCustomDialog.Builder builder;
    private YPCustomDialog dialog;
    private TextView dialogTitle;
    private TextView desc;
    private YPNetImageView medalImg;
    private ImageView topBg;
    private RoundImageView portrait;
    private LinearLayout shareLayout;
    private TextView dialogName;
    private ImageView dialogLine;

    private YPAPPBaseFragment currentFragment;
    private YPTopicFragment fragment1;//話題
    private YPRankFragment fragment2;//榜单
    /**
     * Topic key from the launching intent, copied into both fragments. It is null when the intent
     * lacks the extra.
     */
    public String key;


    /**
     * Result of the last successful publish. Only its medal_list is used, to refill medalList.
     */
    private YPFeedAddEntity entity;
    private ArrayList<YPStringEntity> medalList = new ArrayList<>();
    /**
     * Position in medalList of the medal now in the dialog. The dismiss listener advances it, and
     * a new publish resets it to 0.
     */
    private int medalIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any click handler exists, because the picker options check permissions
        // through it.
        permissionsUtil = new PermissionsUtil(this);
        setContentView(R.layout.activity_yptopic);
        ButterKnife.inject(this);

        key = getIntent().getStringExtra("key");

        // On recreation FragmentPagerAdapter has already restored its fragments under its own tags
        // and reuses them instead of calling getItem. Looking them up keeps the fields pointing at
        // the fragments the pager actually shows.
        if (savedInstanceState != null) {
            fragment1 = (YPTopicFragment) getSupportFragmentManager().findFragmentByTag(pagerFragmentTag(0));
            fragment2 = (YPRankFragment) getSupportFragmentManager().findFragmentByTag(pagerFragmentTag(1));
        }
        if (fragment1 == null) fragment1 = new YPTopicFragment();
        if (fragment2 == null) fragment2 = new YPRankFragment();

        // Set on every create, recovered fragments included, so both pages use the key from the
        // current intent.
        fragment1.key = key;
        fragment2.key = key;
        // The delegate is how the model's results reach this activity's onResponse.
        shareModel = new YPShareModel(this);
        shareModel.setDelegate(this);

        //去冒泡
        bottomText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login and never sees the picker.
                if (YPAccountManager.getInstance().isLogin()) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(YPTopicActivity.this);
                    View view = getLayoutInflater().inflate(R.layout.square_photo_dialog, null);
                    builder.setView(view);
                    final TextView photo = (TextView) view.findViewById(R.id.square_photo_text);
                    final TextView video = (TextView) view.findViewById(R.id.square_video_text);
                    final TextView text = (TextView) view.findViewById(R.id.square_text);
                    text.setVisibility(View.VISIBLE);
                    final AlertDialog dialog = builder.show();
                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.width = DPIUtils.dip2px(200);
                    dialogWindow.setAttributes(lp);
                    photo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When permissions are missing, the tap only requests them and the
                            // picker stays open. The user must tap again after granting.
                            if (permissionsUtil.lacksPermissions(PermissionsUtil.PERMISSIONS_GROUP3)){//沒拿到權限去請求
                                PermissionsUtil.checkAndRequestPermissions(YPTopicActivity.this,PermissionsUtil.PERMISSIONS_GROUP3);
                            }else { //选择图片

                                Intent intent = new Intent(YPTopicActivity.this, ImagesGridActivity.class);
                                intent.putExtra("state", 7);
                                // The topic key is passed wrapped in # marks, so key abc becomes
                                // #abc#. The extra is left out while the topic fragment has no
                                // loaded activity key.
                                if (fragment1.entity!=null && fragment1.entity.activity!=null && !StringUtils.isEmpty(fragment1.entity.activity.key))intent.putExtra("activity","#"+fragment1.entity.activity.key+"#");
                                startActivity(intent);
                                dialog.dismiss();
                            }

                        }
                    });

                    text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (permissionsUtil.lacksPermissions(PermissionsUtil.PERMISSIONS_GROUP3)){//沒拿到權限去請求
                                PermissionsUtil.checkAndRequestPermissions(YPTopicActivity.this,PermissionsUtil.PERMISSIONS_GROUP3);
                            }else {
                                Intent intent = new Intent(YPTopicActivity.this, YPPublishDynamicActivity.class);
                                intent.putExtra("state", 7);
                                if (fragment1.entity!=null && fragment1.entity.activity!=null && !StringUtils.isEmpty(fragment1.entity.activity.key))intent.putExtra("activity","#"+fragment1.entity.activity.key+"#");
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }
                    });
                    video.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Video checks PERMISSIONS_GROUP, whereas the photo and text options
                            // check PERMISSIONS_GROUP3.
                            if (permissionsUtil.lacksPermissions(PermissionsUtil.PERMISSIONS_GROUP)){//沒拿到權限去請求
                                PermissionsUtil.checkAndRequestPermissions(YPTopicActivity.this,PermissionsUtil.PERMISSIONS_GROUP);
                            }else {
                                //拍视屏
                                Intent intent = new Intent(YPTopicActivity.this, CameraActivity.class);//点击开始录制打开相机
                                intent.putExtra("state", 7);
                                if (fragment1.entity!=null && fragment1.entity.activity!=null && !StringUtils.isEmpty(fragment1.entity.activity.key))intent.putExtra("activity","#"+fragment1.entity.activity.key+"#");
                                startActivity(intent);
                                dialog.dismiss();
                            }

                        }
                    });
                }else {
                    Intent intent = new Intent(YPTopicActivity.this, YPLoginActivity.class);
                    YPTopicActivity.this.startActivity(intent);
                }
            }
        });

        // The cast assumes the bottom button sits directly inside a RelativeLayout in
        // activity_yptopic.
        containerView = (RelativeLayout) bottomText.getParent();


        //弹框
        builder = new YPCustomDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.base_dialog,null);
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

        ViewGroup.LayoutParams params2 = topBg.getLayoutParams();
        ViewGroup.LayoutParams params3 = medalImg.getLayoutParams();

        params3.width = DPIUtils.getScanle(this,140,375);
        params3.height = DPIUtils.getScanle(this,140,375);

        params2.width = DPIUtils.getScanle(this,260,375);
        params2.height = DPIUtils.getScanle(this,200,375);

        // params is set first because shareCircle reads the target platform from that field.
        // Nothing is shared without a logged-in user that has a token.
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YPTopicActivity.this.params = SHARE_MEDIA.WEIXIN;

                if (YPAccountManager.getInstance().getCurrentUser()!=null && YPAccountManager.getInstance().getCurrentUser().userToken!=null) {
                    // The shared image source is built from the user token and the medal_id stored
                    // by the most recent popupDialog call.
                    shareCircle(cn.dordefen.main.YPEnvironment.SERVER_ADDRESS + "/c/os/sharemedal?utoken=" + YPAccountManager.getInstance().getCurrentUser().userToken + "&medal_id=" + medal_id);

                }
            }
        });

        cwechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YPTopicActivity.this.params = SHARE_MEDIA.WEIXIN_CIRCLE;

                if (YPAccountManager.getInstance().getCurrentUser()!=null && YPAccountManager.getInstance().getCurrentUser().userToken!=null) {
                    shareCircle(cn.dordefen.main.YPEnvironment.SERVER_ADDRESS + "/c/os/sharemedal?utoken=" + YPAccountManager.getInstance().getCurrentUser().userToken + "&medal_id=" + medal_id);

                }
            }
        });
        dialog = builder.create(dialogView);
        // Chains medals. With three medals, dismissing index 0 shows 1, dismissing 1 shows 2, and
        // dismissing 2 stops because 2 < 2 is false.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // show the next medal once the current one is closed
                if (medalIndex < medalList.size()-1) {
                    medalIndex++;
                    popupDialog(medalList.get(medalIndex).medal_id,medalList.get(medalIndex).medal_pic,medalList.get(medalIndex).dialog_text,medalList.get(medalIndex).sub_dialog_text);
                }
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DPIUtils.getScanle(this, 260, 375);
        dialogWindow.setAttributes(lp);








        // getItem returns the two fragment fields, so they must be settled before the adapter is
        // attached.
        pagerAdapter = new BasePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Called before the page listener is added, so it styles the first tab directly; setting
        // page 0 here would not reach that listener.
        selectTab(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps tab styling in step with swipes. selectTab's setCurrentItem targets the
                // page already selected, which does not fire this listener again.
                selectTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Registered last. onDestroy unregisters, so events stop reaching a finished activity.
        EventBus.getDefault().register(this);
    }

    /**
     * Reached through the injector's debounced listeners. The View.OnClickListener that this class
     * implements handles the share sheet's buttons instead.
     */
    @OnClick({R.id.activity_topic_back, R.id.activity_topic_tab1, R.id.activity_topic_tab2,R.id.activity_topic_share})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.activity_topic_back:
                this.onBackPressed();
                break;
            case R.id.activity_topic_share://分享
                Dialog dialog = null;
                View dialogView = null;
                Window window = null;
                WindowManager.LayoutParams lp = null;

                // A new bottom-anchored, full-width sheet is built on every share tap. Its buttons
                // carry the dialog in their tag so that onClick can dismiss it.
                dialog = new Dialog(this,R.style.Theme_Light_Dialog);
                dialogView = getLayoutInflater().inflate(R.layout.share_layout,null);
                window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.dialogStyle);
                window.getDecorView().setPadding(0, 0, 0, 0);
                lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                window.setAttributes(lp);
                dialog.setContentView(dialogView);

                RelativeLayout shareCwechat = (RelativeLayout)dialogView.findViewById(R.id.share_layout_cwechat_layout);
                RelativeLayout shareWechat = (RelativeLayout)dialogView.findViewById(R.id.share_layout_wechat_layout);
                TextView delete = (TextView)dialogView.findViewById(R.id.share_layout_delete);
                // Delete and its divider are hidden, leaving the two share targets and cancel.
                delete.setVisibility(View.GONE);
                View line = dialogView.findViewById(R.id.share_layout_line);
                line.setVisibility(View.GONE);
                TextView cancel = (TextView)dialogView.findViewById(R.id.share_layout_cancel);
                cancel.setTag(dialog);
                cancel.setOnClickListener(this);
                shareCwechat.setTag(dialog);
                shareWechat.setTag(dialog);
                shareWechat.setOnClickListener(this);
                shareCwechat.setOnClickListener(this);


                dialog.show();
                break;
            case R.id.activity_topic_tab1:
                selectTab(0);
                break;
            case R.id.activity_topic_tab2:
                selectTab(1);
                break;
        }
    }

    class BasePagerAdapter extends FragmentPagerAdapter {

        public BasePagerAdapter(FragmentManager fm) {
            super(fm);

        }


        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 returns the ranking fragment; getCount limits positions to
            // 0 and 1.
            return position == 0?fragment1:fragment2;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
    private BasePagerAdapter pagerAdapter;

    /**
     * Reproduces the tag format FragmentPagerAdapter gives its fragments: the view-pager id, then
     * the position, so position 1 gives android:switcher:<viewPager id>:1.
     */
    private String pagerFragmentTag(int position) {
        return "android:switcher:" + R.id.activity_topic_viewPager + ":" + position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_layout_cwechat_layout:
                // share_type is kept in a field because the share listener reports it back through
                // callBack after the share completes.
                share_type = "4";
                // Until the head-data event has supplied related_id, the tap does nothing and the
                // sheet stays open.
                if (!TextUtils.isEmpty(related_id)) {
                    shareModel.load(share_type,related_id);
                    // The share itself happens later in onResponse, which reads params then, so it
                    // is set here alongside starting the load.
                    params = SHARE_MEDIA.WEIXIN_CIRCLE;
                    Dialog dialog1 = (Dialog)v.getTag();
                    dialog1.dismiss();
                }
                break;
            case R.id.share_layout_wechat_layout:
                share_type = "4";

                if (!TextUtils.isEmpty(related_id)) {
                    shareModel.load(share_type,related_id);
                    params = SHARE_MEDIA.WEIXIN;
                    Dialog dialog2 = (Dialog)v.getTag();
                    dialog2.dismiss();
                }

                break;
            case R.id.share_layout_cancel:
                Dialog dialog4 = (Dialog)v.getTag();
                dialog4.dismiss();
                break;
        }
    }
    /**
     * Any other value moves the pager but leaves tab colours and indicators unchanged.
     */
    private void selectTab(int tab){
        viewPager.setCurrentItem(tab);
        switch (tab){
            case 0:
                tabText1.setTextColor(getResources().getColor(R.color.color_purple_bd6aff));
                tab1.setVisibility(View.VISIBLE);
                tabText2.setTextColor(getResources().getColor(R.color.COLOR_CONTENT_TEXT));
                tab2.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tabText2.setTextColor(getResources().getColor(R.color.color_purple_bd6aff));
                tab2.setVisibility(View.VISIBLE);
                tabText1.setTextColor(getResources().getColor(R.color.COLOR_CONTENT_TEXT));
                tab1.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * EventBus calls this on the main thread. Events are told apart by message string, and each
     * check below runs independently.
     */
    public void onEventMainThread(YPEventBusEvent event){
        if (event.getMsg().equals("YPFEED_DETAIL_ACTIVITY")){
            fragment1.onRefresh();
            fragment2.onRefresh();
        }
        if (event.getMsg().equals("YPTOPICFRAGMENT_HEAD_DATA")){
            // The cast assumes that any sender of this message posts a YPHeadEntity. A null id
            // keeps the previous related_id.
            headEntity = (YPHeadEntity) event.getObj();

            if (headEntity.id!=null){
                related_id = headEntity.id;
            }
            if (headEntity.key!=null) {
                // For key abc the title reads #abc#. A null key blanks the title rather than
                // keeping an old one.
                title.setText("#"+headEntity.key+"#");
            } else {
                title.setText("");
            }
            if (headEntity.join_num!=null) {
                // join_num 12 displays as 12人已参与; a null count shows 0.
                num.setText(headEntity.join_num+"人已参与");
            } else {
                num.setText("0人已参与");
            }
        }
        if (event.getMsg().equals("UPDATE_TOPIC_FRAGMENT")) {
            fragment1.onRefresh();
        }
        if (event.getMsg().equals("UPDATE_TOPIC_RANK_FRAGMENT")) {
            fragment2.onRefresh();
        }

        if (event.getMsg().equals("PUBLISH_SUCCEED")){
            fragment1.onRefresh();
            fragment2.onRefresh();
            // If the map has no "data" entry, entity is cleared.
            HashMap<String,Object> guidanceMap = (HashMap<String, Object>) event.getObj();
            if (guidanceMap.containsKey("data")){
               entity = (YPFeedAddEntity) guidanceMap.get("data");
            } else {
               entity = null;
            }
            // The list is replaced, not appended, so each publish restarts the sequence at index
            // 0. A publish with no medals leaves the previous list and index untouched.
            if (entity!=null && entity.medal_list!=null && entity.medal_list.size()>0) {
                medalList.clear();
                medalIndex = 0;
                medalList.addAll(entity.medal_list );
                popupDialog(medalList.get(medalIndex).medal_id,medalList.get(medalIndex).medal_pic,medalList.get(medalIndex).dialog_text,medalList.get(medalIndex).sub_dialog_text);
            }
        }
    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);
        // Other models get only the base class handling. If any of the four share fields is null,
        // nothing is shared and no message appears.
        if (model==shareModel) {
            if (isSuccess) {
                if (shareModel.dataEntity.img != null && shareModel.dataEntity.url != null && shareModel.dataEntity.title!=null && shareModel.dataEntity.text!=null) {

                    shareCircle(shareModel.dataEntity.title, shareModel.dataEntity.text, shareModel.dataEntity.url, shareModel.dataEntity.img);
                }
            }
        }
    }

    private String medal_id;
    /**
     * Shows the shared dialog and then fills it for one medal. Null texts become empty strings, so
     * a previous medal's text never remains.
     */
    public void popupDialog(String medal_id,String medal,String title,String subTitle){

        dialog.show();

        // Stored for the dialog's two share buttons, which build their image source from it.
        this.medal_id = medal_id;

        if (title!=null){

            dialogTitle.setText(title);
        } else {
            dialogTitle.setText("");
        }

        if (subTitle!=null){

            desc.setText(subTitle);
        } else {
            desc.setText("");
        }

        if (medal!=null){

            medalImg.loadNetImage(medal);
        } else {
            medalImg.setImageResource(R.drawable.img_portrait_default2x);
        }

        if (YPAccountManager.getInstance().getCurrentUser()!=null && YPAccountManager.getInstance().getCurrentUser().portrait!=null) {
            portrait.loadNetImage(YPAccountManager.getInstance().getCurrentUser().portrait);
        } else {
            portrait.setImageResource(R.drawable.img_portrait_default2x);
        }

        if (YPAccountManager.getInstance().getCurrentUser()!=null && YPAccountManager.getInstance().getCurrentUser().userNickname!=null){
            dialogName.setText(YPAccountManager.getInstance().getCurrentUser().userNickname);
        } else {
            dialogName.setText("");
        }

        // Padding, text size and the visibility of the portrait, name, line and share section are
        // set on every call, so each medal gets the same layout.
        dialogTitle.setPadding(0, DPIUtils.getScanle(this,10,375), 0, 0);
        dialogTitle.setTextSize(14);
        desc.setPadding(0, DPIUtils.getScanle(this,8,375), 0, DPIUtils.getScanle(this,10,375));
        portrait.setVisibility(View.VISIBLE);
        dialogName.setVisibility(View.VISIBLE);
        dialogLine.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded so the Umeng share API can complete a share that returns through an activity
        // result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private SHARE_MEDIA params;
    /**
     * onResult reports the share through callBack, using share_type and related_id as they are
     * when the result arrives.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            shareModel.callBack(share_type,related_id);
            Toast.makeText(YPTopicActivity.this,  platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(YPTopicActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(YPTopicActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    private YPShareModel shareModel;

    private String share_type;

    /**
     * Full share with title, text and link, sent to the platform last stored in params; onResponse
     * calls it with the loaded share data.
     */
    public void shareCircle(String title,String text,String url,String img){

        UMImage image = new UMImage(this, img);

        new ShareAction(this).setPlatform(params)
                .setCallback(umShareListener)
                .withText(text)
                .withTargetUrl(url)
                .withTitle(title)
                .withMedia(image)
                .share();

    }

    /**
     * Image-only share used by the medal dialog's buttons, which pass their built server string as
     * the image source.
     */
    public void shareCircle(String img){

        UMImage image = new UMImage(this, img);

        new ShareAction(this).setPlatform(params)
                .setCallback(umShareListener)
                .withMedia(image)
                .share();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
