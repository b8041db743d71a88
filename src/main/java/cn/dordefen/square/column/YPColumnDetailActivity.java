/*
 * Shows the feeds of one column and handles per-item refresh and sharing, both driven by EventBus
 * messages. onCreate reads the column id from the cid extra, starts the column load and registers
 * for events. onEventMainThread reloads a single feed through YPFeedDetailModel, starts a share
 * through YPShareModel, or goes back. onResponse routes each model's result: column data fills the
 * adapter, a refreshed feed replaces its row, and complete share details open a share to the
 * chosen WeChat target. A successful share is reported back through the share model.
 */
package cn.dordefen.square.column;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.XListView;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.square.model.YPColumnDetailModel;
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

/**
 * 专栏详情
 */
public class YPColumnDetailActivity  extends YPBaseActivity implements XListView.IXListViewListener{
    @InjectView(R.id.activity_column_detail_list)
    XListView xListView;
    private YPColumnDetailAdapter adapter;
    private String columnId;
    /**
     * The feed whose refresh is in flight; its row and update type are carried over to the fresh
     * copy when the response arrives.
     */
    private YPFeedItemEntity oldEntity;
    private YPColumnDetailModel detailModel;
    private YPFeedDetailModel feedDetailModel;
    private YPShareModel shareModel;
    /**
     * share_type and related_id are kept from the share event so the success callback reports the
     * same pair.
     */
    private String share_type;
    private String related_id;
    /**
     * Share target chosen by the last share event and used by shareCircle.
     */
    private SHARE_MEDIA params;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypcolumn_detail);
        ButterKnife.inject(this);
        columnId = getIntent().getStringExtra("cid");
        adapter = new YPColumnDetailAdapter(this);
        xListView.setAdapter(adapter);

        feedDetailModel = new YPFeedDetailModel(this);
        feedDetailModel.setDelegate(this);

        // The column's feeds load by its id, with no category.
        detailModel = new YPColumnDetailModel(this);
        detailModel.setDelegate(this);
        detailModel.load(columnId, null);

        shareModel = new YPShareModel(this);
        shareModel.setDelegate(this);

        xListView.setDividerHeight(0);
        xListView.setXListViewListener(this);
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(false);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(YPEventBusEvent event) {
        if (event.getMsg().equals("YPFEED_DETAIL_ACTIVITY")) {
        }
        if (event.getMsg().equals("UPDATE_COLUMN_DETAIL")){
            // Only the most recent request is remembered; a second update event before the first
            // response replaces it.
            oldEntity = (YPFeedItemEntity)event.getObj();
            feedDetailModel.load(oldEntity);
        }

        if (event.getMsg().equals("YPCOLUMN_FEED_SHARE")){
            String strArrs = (String)event.getObj();
            String[] strArr = strArrs.split("[&]");
            share_type = strArr[0];
            related_id = strArr[1];
            String share_isfriends = strArr[2];
            // The share itself starts later, in onResponse, using the target chosen below.
            shareModel.load(share_type,related_id);
            if (share_isfriends.equals("0")){
                //0:分享到微信好友
                params = SHARE_MEDIA.WEIXIN;
            }else{
                params = SHARE_MEDIA.WEIXIN_CIRCLE;
            }

        }

        if (event.getMsg().equals("YPCOLUMN_DETAIL_BACK")){
            onBackPressed();
        }
    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);
        // A failed column load leaves the list unchanged.
        if (model == detailModel && isSuccess) {
            adapter.setData(detailModel.dataEntity);
        }
        if (model == feedDetailModel){
            if (isSuccess) {
                adapter.setScrolling(false);

                // Only the first item of the detail response is used, and only when a non-empty
                // list exists.
                if (feedDetailModel.squareEntity.feedDetail!=null && feedDetailModel.squareEntity.feedDetail.feed_list != null
                        && feedDetailModel.squareEntity.feedDetail.feed_list.size() > 0){
                    YPFeedItemEntity entity = feedDetailModel.squareEntity.feedDetail.feed_list.get(0);
                    YPFeedItemEntity source = feedDetailModel.takeRequester(entity, oldEntity);
                    // The row and update type come from the item takeRequester returns, so the
                    // adapter can put the fresh item back in place.
                    entity.row = source.row;
                    entity.updateType = source.updateType;
                    adapter.setItemDate(entity);
                }
            }
        }

        if (model == shareModel){
            if (isSuccess){
                // Sharing proceeds only when image, link, title and text are all present;
                // otherwise nothing happens.
                if (shareModel.dataEntity.img!=null && shareModel.dataEntity.url!=null
                        && shareModel.dataEntity.title!=null && shareModel.dataEntity.text!=null){
                    shareCircle(shareModel.dataEntity.title,shareModel.dataEntity.text,shareModel.dataEntity.url,shareModel.dataEntity.img);
                }
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }


    // 第三方服务：将分享结果交给友盟处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the Umeng share SDK can finish its flow and deliver the result to
        // umShareListener.
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
    }

    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(YPColumnDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            // Only a successful share reports back, using the type and id saved from the last
            // share event.
            shareModel.callBack(share_type,related_id);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(YPColumnDetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(YPColumnDetailActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Builds one share to the platform held in params, with title, text, target link and an image
     * loaded from img; results go to umShareListener.
     */
    public void shareCircle(String title,String text, String url,String img) {

        UMImage image = new UMImage(this, img);

        new ShareAction(this).setPlatform(params)
                .setCallback(umShareListener)
                .withText(text)
                .withTargetUrl(url)
                .withTitle(title)
                .withMedia(image)
                .share();
    }
}
