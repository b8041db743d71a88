/*
 * Shows one feed item's details, loaded by the fid passed in the launching Intent, and offers a
 * bottom dialog for WeChat sharing and for deleting or reporting the feed. The activity is the
 * delegate of three models (detail, share, delete); onResponse tells them apart by reference and
 * renders the first feed entry, starts a share once share data arrives, or finishes after a
 * successful delete. The title-bar button opens the dialog, whose buttons route to onClick and
 * carry the dialog in their view tags so it can be dismissed. It registers on EventBus in onCreate
 * to reload on "YPDETAIL_VIEWHOLDER" events, and in onDestroy posts the refreshed entity under an
 * event name chosen by state.
 */
package cn.dordefen.square;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dordefen.base.YPAPPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.square.model.YPDeleteFeedModel;
import cn.dordefen.square.model.YPFeedDetailModel;
import cn.dordefen.square.model.YPShareModel;
import cn.dordefen.square.squareentity.YPFeedItemEntity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import m.dordefen.cn.R;

public class YPFeedDetailActivity extends YPAPPBaseActivity implements View.OnClickListener {

    private RelativeLayout rootLayout;
    private String fid;
    /**
     * Both come from Intent extras and default to -1; row is copied onto the entity in onDestroy
     * and state picks the event name posted there.
     */
    private int row, state;
    /**
     * entity is the last loaded detail; oldEntity is the feed received from the view holder event
     * and is only used for its fid.
     */
    private YPFeedItemEntity entity, oldEntity;
    private YPFeedDetailModel detailModel;
    private YPDetailViewHolder detailsViewHolder;
    private ImageView right, back;
    private TextView title;
    /**
     * Platform chosen in onClick and read by shareCircle when the share response arrives.
     */
    private SHARE_MEDIA params;
    /**
     * share_type stays null until details load, then becomes "1"; related_id stays empty until a
     * loaded feed has a non-empty fid.
     */
    private String share_type;
    private YPShareModel shareModel;
    private String related_id = "";
    /**
     * True only after an EventBus event triggered a reload; onDestroy posts the entity back only
     * in that case.
     */
    private boolean updata;
    /**
     * Set true in the dialog when the feed's author is the logged-in user; onClick uses it to
     * choose between a delete request and a report toast.
     */
    private boolean myself = false;
    private YPDeleteFeedModel deleteFeedModel;
    private RelativeLayout backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ypfeed_detail);

        ActionBar actionBar = getSupportActionBar();
        // The title bar views are only looked up and styled when an action bar exists.
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.user_activity_titlebar);
            ((RelativeLayout) findViewById(R.id.user_root_layout)).setBackgroundResource(R.color.white);
            back = (ImageView) findViewById(R.id.root_nav_back);
            back.setImageResource(R.drawable.btn_back_black2x);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            title = (TextView) findViewById(R.id.user_activity_title);
            title.setText("详情");
            title.setTextColor(Color.parseColor("#000000"));
            right = ((ImageView) findViewById(R.id.user_activity_share));
            right.setVisibility(View.VISIBLE);
            right.setImageResource(R.drawable.btn_square_more2x);
            // 10dp of padding on every side around the "more" icon.
            right.setPadding(DPIUtils.dip2px(10), DPIUtils.dip2px(10), DPIUtils.dip2px(10), DPIUtils.dip2px(10));
        }
        shareModel = new YPShareModel(this);
        // Makes onResponse receive this model's results.
        shareModel.setDelegate(this);
        rootLayout = (RelativeLayout) findViewById(R.id.activity_feed_detail_layout);
        fid = getIntent().getStringExtra("fid");
        row = getIntent().getIntExtra("row", -1);
        // state selects which list receives the update in onDestroy: 2 or 4, 3 or 5, or anything
        // else.
        state = getIntent().getIntExtra("state", -1);
        // 加载数据
        detailModel = new YPFeedDetailModel(this);
        detailModel.setDelegate(this);
        deleteFeedModel = new YPDeleteFeedModel(this);
        deleteFeedModel.setDelegate(this);
        detailModel.load(fid);
        //弹出分享对话框
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog anchored to the bottom, full width and content
                // height, with the decor padding removed so it spans edge to edge.
                Dialog dialog = new Dialog(YPFeedDetailActivity.this, R.style.Theme_Light_Dialog);
                View dialogView = LayoutInflater.from(YPFeedDetailActivity.this).inflate(R.layout.share_layout, null);
                Window dialogWindow = dialog.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.dialogStyle);
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
                dialog.setContentView(dialogView);
                final RelativeLayout shareCwechat = (RelativeLayout) dialogView.findViewById(R.id.share_layout_cwechat_layout);
                final RelativeLayout shareWechat = (RelativeLayout) dialogView.findViewById(R.id.share_layout_wechat_layout);
                final TextView delete = (TextView) dialogView.findViewById(R.id.share_layout_delete);
                final TextView cancel = (TextView) dialogView.findViewById(R.id.share_layout_cancel);
                // The button reads "删除" only when the feed's user_id equals the current user's
                // userId; a missing entity, user info, id or logged-in user all give "举报".
                if (entity != null && entity.user_info != null && !StringUtils.isEmpty(entity.user_info.user_id)) {
                    if (YPAccountManager.getInstance().getCurrentUser() != null && !StringUtils.isEmpty(YPAccountManager.getInstance().getCurrentUser().userId)) {
                        if (entity.user_info.user_id.equals(YPAccountManager.getInstance().getCurrentUser().userId)) {
                            delete.setText("删除");
                            myself = true;
                        } else {
                            delete.setText("举报");
                        }
                    } else {
                        delete.setText("举报");
                    }
                } else {
                    delete.setText("举报");
                }
                // Each button stores the dialog in its tag so onClick, shared by all of them, can
                // dismiss the right dialog.
                cancel.setTag(dialog);
                cancel.setOnClickListener(YPFeedDetailActivity.this);
                delete.setOnClickListener(YPFeedDetailActivity.this);
                delete.setTag(dialog);
                shareCwechat.setTag(dialog);
                shareWechat.setTag(dialog);
                shareWechat.setOnClickListener(YPFeedDetailActivity.this);
                shareCwechat.setOnClickListener(YPFeedDetailActivity.this);
                dialog.show();
            }
        });
        //实例化布局1
        detailsViewHolder = new YPDetailViewHolder(rootLayout, this);
        EventBus.getDefault().register(this);
    }

    /**
     * 点击，分享,取消分享，删除
     */
    @Override
    public void onClick(View v) {
        // Both share buttons request share data for share_type and related_id and record the
        // platform; the share itself starts in onResponse through shareCircle.
        switch (v.getId()) {
            case R.id.share_layout_cwechat_layout:
                shareModel.load(share_type, related_id);
                params = SHARE_MEDIA.WEIXIN_CIRCLE;
                Dialog dialog_cwechat = (Dialog) v.getTag();
                dialog_cwechat.dismiss();
                break;
            case R.id.share_layout_wechat_layout:
                shareModel.load(share_type, related_id);
                params = SHARE_MEDIA.WEIXIN;
                Dialog dialog = (Dialog) v.getTag();
                dialog.dismiss();
                break;
            case R.id.share_layout_delete:
                // An empty fid or someone else's feed only shows a report toast with no request;
                // otherwise the delete request runs and a successful response finishes the
                // activity.
                if (StringUtils.isEmpty(fid) || !myself) {
                    Toast.makeText(this, "举报成功", Toast.LENGTH_SHORT).show();
                } else {
                    deleteFeedModel.load(fid);
                }
                Dialog dialog1 = (Dialog) v.getTag();
                dialog1.dismiss();
                break;
            case R.id.share_layout_cancel:
                Dialog dialog2 = (Dialog) v.getTag();
                dialog2.dismiss();
                break;
        }
    }

    /**
     * EventBus获取Feed.Lesson.Entiy
     */
    public void onEventMainThread(YPEventBusEvent event) {
        // Reloads the detail for the event entity's fid and marks updata so onDestroy reports the
        // refreshed entity.
        if (event.getMsg().equals("YPDETAIL_VIEWHOLDER")) {
            oldEntity = (YPFeedItemEntity) event.getObj();
            detailModel.load(oldEntity.fid);
            updata = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Example: state 4 posts YPFEED_DETAIL_UPDATA_MYLESSON, state 3 posts
        // YPFEED_DETAIL_UPDATA_MYPUBLISH, and the default -1 posts YPFEED_DETAIL_ACTIVITY; row
        // restores the entity's list position for the receiver.
        if (entity != null && updata) {
            entity.row = row;
            if (state == 4 || state == 2) {
                YPEventBusEvent event = new YPEventBusEvent(YPFeedDetailActivity.YPFEED_DETAIL_UPDATA_MYLESSON,entity);
                EventBus.getDefault().post(event);
            } else if (state == 5 || state == 3) {
                YPEventBusEvent event = new YPEventBusEvent(YPFeedDetailActivity.YPFEED_DETAIL_UPDATA_MYPUBLISH,entity);
                EventBus.getDefault().post(event);
            } else {
                YPEventBusEvent event = new YPEventBusEvent(YPFeedDetailActivity.YPFEED_DETAIL_ACTIVITY,entity);
                EventBus.getDefault().post(event);
            }
        }
        // Unregistering happens after the post so the activity stops receiving events once
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResponse(boolean isDataFetchSuccess, YPBaseModel model) {
        super.onResponse(isDataFetchSuccess, model);
        // One callback serves all three models, so each branch compares the model by reference.
        if (model == detailModel) {
            // Needs success and a non-empty feed_list; only the first entry is shown, and on
            // failure the root layout's visibility is left as it was.
            if (isDataFetchSuccess && detailModel.squareEntity.feedDetail != null && detailModel.squareEntity.feedDetail.feed_list != null && detailModel.squareEntity.feedDetail.feed_list.size() > 0) {
                rootLayout.setVisibility(View.VISIBLE);
                entity = detailModel.squareEntity.feedDetail.feed_list.get(0);
                if (!StringUtils.isEmpty(entity.fid)) {
                    related_id = entity.fid;
                }
                share_type = "1";
                detailsViewHolder.setData(entity);
            }
        }
        if (model == shareModel) {
            if (isDataFetchSuccess) {
                // Sharing starts only when title, text, url and image are all present; otherwise
                // nothing happens.
                if (shareModel.dataEntity.img != null && shareModel.dataEntity.url != null && shareModel.dataEntity.title != null && shareModel.dataEntity.text != null) {
                    shareCircle(shareModel.dataEntity.title, shareModel.dataEntity.text, shareModel.dataEntity.url, shareModel.dataEntity.img);
                }
            }
        }
        if (model == deleteFeedModel) {
            if (isDataFetchSuccess) {
                finish();
            }
        }
    }

    /**
     * Event names posted from onDestroy, chosen by state.
     */
    public static final String YPFEED_DETAIL_ACTIVITY = "YPFEED_DETAIL_ACTIVITY";
    public static final String YPFEED_DETAIL_UPDATA_MYLESSON = "YPFEED_DETAIL_UPDATA_MYLESSON";
    public static final String YPFEED_DETAIL_UPDATA_MYPUBLISH = "YPFEED_DETAIL_UPDATA_MYPUBLISH";

    /**
     * 分享到微信，调用友盟的分享插件
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Each share outcome shows a toast with the platform name.
            Toast.makeText(YPFeedDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(YPFeedDetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(YPFeedDetailActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the activity result to UMShareAPI, which the share flow needs to report its
        // result to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shares to the platform stored in params, with iconUrl as the image; the outcome is reported
     * through umShareListener.
     */
    public void shareCircle(String title, String text, String url, String iconUrl) {
        UMImage image = new UMImage(this, iconUrl);
        new ShareAction(this).setPlatform(params)
                .setCallback(umShareListener)
                .withText(text)
                .withTargetUrl(url)
                .withTitle(title)
                .withMedia(image)
                .share();
    }

}
