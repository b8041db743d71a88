/*
 * Shows the square feed list and a publish-status banner, driven by EventBus messages on the main
 * thread and by model callbacks. onInitLoadView builds the list, adapter and three models and
 * registers for events; onInitLoadData, onRefresh and onLoadMore drive YPSquareModel, and
 * onResponse routes each model's result by identity to a full list update, a single-row update or
 * a WeChat share. Publish events swap one inflated layout into publishState (proceed, failure or
 * succeed), and onClick handles that layout's buttons. The fields share_type, related_id, params
 * and publishId carry state from an event or click to the later share response and the share
 * callback.
 */
package cn.dordefen.square;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.dordefen.base.BaseObserver;
import cn.dordefen.base.RetrofitManager;
import cn.dordefen.base.YPAPPBaseFragment;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.XListView;
import cn.dordefen.common.FileUtil;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPDBManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.payment.SquareGiftListItemBean;
import cn.dordefen.square.imagepicker.ImagePresenter;
import cn.dordefen.square.imagepicker.PicassoImagePresenter;
import cn.dordefen.square.model.YPFeedDetailModel;
import cn.dordefen.square.model.YPShareModel;
import cn.dordefen.square.publishdynamic.YPUploadUtil;
import cn.dordefen.square.squareentity.YPFeedItemEntity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;

import m.dordefen.cn.R;

/**
 * Fragment hosting the square list; it is delegate for its three models and listener for list
 * pulls and banner clicks.
 */
public class YPSquareFragment extends YPAPPBaseFragment 
						      implements View.OnClickListener, XListView.IXListViewListener
{
    private XListView mListView;
    private YPSquareAdapter mAdapter;
    private YPSquareModel mModel;
    private YPShareModel shareModel;
    private ImagePresenter mImagePresenter;
    private YPFeedDetailModel feedDetailModel;
    /**
     * Entity from the most recent detail request, passed to takeRequester when a detail response
     * arrives.
     */
    private YPFeedItemEntity oldEntity;
    /**
     * Share platform chosen by the last share event or button; shareCircle reads it when the share
     * data arrives.
     */
    private SHARE_MEDIA params;
    private String share_type;
    private String related_id;
    //状态布局
    private LinearLayout publishState;
    /**
     * Image path from the last failure event, kept so a retry can show it again in the progress
     * banner.
     */
    private String path;
    /**
     * Feed id from the last publish-success event, used as related_id when sharing that new post.
     */
    private String publishId;
    /**
     * Local store used when a failed post is deleted from the failure banner.
     */
    private YPDBManager ypdbManager;
    /**
     * 实现数据的初始化
     */
	@Override
	public void onInitLoadData() {
        // mModel is created in onInitLoadView, so this must not run before the view has been
        // built.
        mModel.load();
	}

    /**
     * 实现页面的初始化
     */
	@Override
	public View onInitLoadView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_square, null)  ;
		mListView = (XListView)view.findViewById(R.id.fragment_square_list_view);
		mImagePresenter = new PicassoImagePresenter();
		publishState = (LinearLayout)view.findViewById(R.id.fragment_square_publish_state);
		
		
		mAdapter = new YPSquareAdapter(getActivity());
        // Created here and used only by the failure-banner delete button in onClick.
        ypdbManager = YPDBManager.getInstance(getActivity(), "notification", 1);
		// Starts true; onResponse sets it false after a successful list or detail load.
		mAdapter.setScrolling(true);
		mListView.setAdapter(mAdapter);
		
		mModel = new YPSquareModel(getActivity());
		mModel.setDelegate(this);
		
		shareModel=new YPShareModel(getActivity());
		shareModel.setDelegate(this);
		
		feedDetailModel=new YPFeedDetailModel(getActivity());
		feedDetailModel.setDelegate(this);
		// Registered here and unregistered in onDestroyView, so events arrive only while the view
		// exists.
		EventBus.getDefault().register(this);
		mListView.setDividerHeight(0);
		mListView.setXListViewListener(this);
		// Both pulls stay off until the first list response; onResponse then enables refresh, and
		// load-more only if more pages exist.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		
		return view;
	}

	@Override
	public void onResetData() {
	}

    /**
     * 接收到消息
     */
	public void onEventMainThread(YPEventBusEvent event) {
        // Each message is tested in its own if; the names differ, so one event runs at most one
        // branch. A null message would throw here.
        if (event.getMsg().equals("YPFEED_DETAIL_ACTIVITY")) {
            // oldEntity holds only the most recent request; the model keeps each requesting
            // entity so every response takes row and updateType from its own entity.
            oldEntity = (YPFeedItemEntity)event.getObj();
            feedDetailModel.load(oldEntity);
        }
        if (event.getMsg().equals("YPSQUARE_UPDATA_DATA")) {
            mAdapter.setScrolling(true);
        }
        if (event.getMsg().equals("YPSQUARE_FEED_SHARE")) {
            String params = (String)event.getObj();
            // The payload is share_type&related_id&type; for "2&345&0" this gives share_type "2",
            // related_id "345" and WeChat friend, while any type other than "0" picks Moments.
            // Fewer than three parts throws.
            String[] paramsArr = params.split("[&]");
            share_type = paramsArr[0];
            related_id = paramsArr[1];
            String type = paramsArr[2];
            shareModel.load(share_type, related_id);
            if (type.equals("0")) {
                this.params = SHARE_MEDIA.WEIXIN;
            }else{
                this.params = SHARE_MEDIA.WEIXIN_CIRCLE;
            }

        }
        if (event.getMsg().equals("ACCOUNT_UPDATE_NOTIFICATION")) {
            // The payload must be a non-null Boolean, because unboxing null throws.
            boolean isLogin = (Boolean)event.getObj();
            if (mAdapter != null) {
                mAdapter.isLogin = isLogin;
            }

        }
        if (event.getMsg().equals("UPDATE_FEED_DETAIL")) {
            oldEntity = (YPFeedItemEntity)event.getObj();
            feedDetailModel.load(oldEntity);
        }
        if (event.getMsg().equals("PUBLISH_START")) {

            //状态布局开始上传；
            HashMap<String,Object> guidanceMap = (HashMap<String,Object>)event.getObj();
            String path = (String)guidanceMap.get("path");
            publish(path);

        }
        if (event.getMsg().equals("PUBLISH_FAILURE")) {
            //状态布局失败；
            publishState.removeAllViews();
            HashMap<String,Object> guidanceMap = (HashMap<String,Object>)event.getObj();
            // Stored in the field, not a local, so the retry click can reuse it.
            path = (String)guidanceMap.get("path");
            // The map must hold "time" and "state"; a missing key throws on unboxing.
            long publishTime = (Long)guidanceMap.get("time");
            int type = (Integer)guidanceMap.get("state");

            View view = getActivity().getLayoutInflater().inflate(R.layout.publish_state_failure, null);
            view.findViewById(R.id.publish_failure_close).setOnClickListener(this);
            ImageView firstImage = (ImageView)view.findViewById(R.id.publish_failure_portrait);
            if (path != null) {
                // The image is loaded at the placeholder's layout height.
                ViewGroup.LayoutParams params = firstImage.getLayoutParams();
                int imageGridSize = params.height;
                mImagePresenter.onPresentImage(firstImage, path, imageGridSize);
            }else{
                firstImage.setVisibility(View.GONE);
            }

            ImageView imageAfresh = (ImageView)view.findViewById(R.id.publish_failure_afresh);
            imageAfresh.setOnClickListener(this);
            // The tags carry the upload state and publish time to onClick.
            imageAfresh.setTag(type);
            ImageView imageDelete = (ImageView)view.findViewById(R.id.publish_failure_delete);
            imageDelete.setTag(publishTime);
            imageDelete.setOnClickListener(this);
            publishState.addView(view);

        }
        if (event.getMsg().equals("PUBLISH_SUCCEED")) {
            //状态布局成功；
            onRefresh();
            HashMap<String,Object> guidanceMap = (HashMap<String,Object>)event.getObj();
            publishId = (String)guidanceMap.get("fid");
            // Defaults to empty, so a map without "path" hides the thumbnail through the isEmpty
            // check below.
            String path = "";
            if(guidanceMap.containsKey("path")){
                path = (String)guidanceMap.get("path");
            }
            if(guidanceMap.containsKey("videoPath")){
                //删除本地视频文件
                String videoPath = (String)guidanceMap.get("videoPath");
                if(!StringUtils.isEmpty(videoPath)){
                    File file = new File(videoPath);
                    if(file.exists()){
                        FileUtil.deleteFile(file);
                    }
                }
            }

            publishState.removeAllViews();
            View view = getActivity().getLayoutInflater().inflate(R.layout.publish_state_succeed, null);
            publishState.addView(view);
            view.findViewById(R.id.publish_succeed_close).setOnClickListener(this);
            ImageView firstImage = (ImageView)view.findViewById(R.id.publish_succeed_portrait);
            if (!StringUtils.isEmpty(path)) {
                ViewGroup.LayoutParams params = firstImage.getLayoutParams();
                int imageGridSize = params.height;
                // Width is set to the height, which makes the thumbnail square.
                params.width = imageGridSize;
                mImagePresenter.onPresentImage(firstImage, path, imageGridSize);
            }else{
                firstImage.setVisibility(View.GONE);
            }

            view.findViewById(R.id.publish_succeed_moments).setOnClickListener(this);
            view.findViewById(R.id.publish_succeed_friend).setOnClickListener(this);
        }

	}

    /**
     * Replaces any banner with the in-progress layout; it is used for a new upload and for each
     * retry.
     */
    private void publish(String path){
        //状态布局
        publishState.removeAllViews();
        View view = getActivity().getLayoutInflater().inflate(R.layout.publish_state_proceed, null);
        ImageView  firstImage = (ImageView)view.findViewById(R.id.publish_proceed_portrait);
        if (path != null) {
            ViewGroup.LayoutParams params = firstImage.getLayoutParams();
            int imageGridSize = params.height;
            mImagePresenter.onPresentImage(firstImage, path, imageGridSize);
        }else{
            firstImage.setVisibility(View.GONE);
        }
        view.findViewById(R.id.publish_proceed_close).setOnClickListener(this);
        publishState.addView(view);
    }
	/**
	 * 监听获取数据的接口
	 */
	@Override
	public void onResponse(boolean isSuccess, YPBaseModel model) {
		super.onResponse(isSuccess, model);
		// Results are matched by model identity, so each model's fields are read only on its own
		// response.
		if (model == mModel) {
			mListView.stopRefresh();
			mListView.stopLoadMore();
			// Refresh is turned on after any list response, failed or not.
			mListView.setPullRefreshEnable(true);
			if (isSuccess) {
				mAdapter.setScrolling(false);
				mAdapter.setData(mModel.dataEntity);
                if (mModel.hasMore) {
                    mListView.setPullLoadEnable(true);
                }else{
                    mListView.setPullLoadEnable(false);
                }
				
			}
            
		}
        if (model == feedDetailModel) {
            if (isSuccess && feedDetailModel.errorCode == 0) {
                mAdapter.setScrolling(false);
                // Every level is null-checked; an empty feed_list leaves the row unchanged.
                if (feedDetailModel.squareEntity.feedDetail != null && feedDetailModel.squareEntity.feedDetail.feed_list != null && feedDetailModel.squareEntity.feedDetail.feed_list.size() > 0){
                    YPFeedItemEntity entity = feedDetailModel.squareEntity.feedDetail.feed_list.get(0);
                    // takeRequester receives the response entity and oldEntity, and row and
                    // updateType come from the entity it returns, so a late reply does not take
                    // the values of a newer request.
                    YPFeedItemEntity requester = feedDetailModel.takeRequester(entity, oldEntity);
                    entity.row = requester.row;
                    entity.updateType = requester.updateType;
                    mAdapter.setItemDate(entity);
                }


            }
        }
        if (model ==shareModel && isSuccess){
            // All four share fields must be present, or nothing is shared and no message is shown.
            if (shareModel.dataEntity.img != null && shareModel.dataEntity.url != null && shareModel.dataEntity.title != null && shareModel.dataEntity.text != null) {
                shareCircle(shareModel.dataEntity.title,shareModel.dataEntity.text, shareModel.dataEntity.url, shareModel.dataEntity.img);
            }

        }
        // Runs after every response from any model, even a failed one, so gift data is requested
        // again each time.
        LoadGiftData();



	}
	

	/*首页-分享-分享回调*/
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result so the share SDK can finish its callback flow.
		UMShareAPI.get(getActivity()).onActivityResult( requestCode, resultCode, data);
	}

	/*微信分享（好友或朋友圈）*/
	public void shareCircle(String title, String text, String url, String img){

		// Uses the platform held in params, which was set by the event or click that asked for
		// this share.
		UMImage image = new UMImage(getActivity(),img);
        new ShareAction(getActivity()).setPlatform(params)
                .setCallback(umShareListener).withText(text)//分享文字
                .withTargetUrl(url)
                .withTitle(title)
                .withMedia(image)
                .share();

	}

	
	 /**
	  * Share outcome handler; each case shows a toast with the platform name.
	  */
	 UMShareListener umShareListener = new UMShareListener() {
			@Override
			public void onResult(SHARE_MEDIA platform) {

				// Only success reports back to the server; error and cancel just show a toast.
				Toast.makeText(getActivity(),platform+" \u5206\u4eab\u6210\u529f\u5566", Toast.LENGTH_SHORT).show();
				// Reports back with share_type and related_id from the last feed-share event
				// or publish-success share button.
				shareModel.callBack(share_type,related_id);
			}

			@Override
			public void onError(SHARE_MEDIA platform, Throwable t) {
				Toast.makeText(getActivity(),platform+" \u5206\u4eab\u5931\u8d25\u5566", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				Toast.makeText(getActivity(),platform+ " \u5206\u4eab\u53d6\u6d88\u4e86", Toast.LENGTH_SHORT).show();

			}
		};

	@Override
	public void onRefresh() {
        // Refresh reloads through the same path as the first load.
        onInitLoadData();         
	}

	@Override
	public void onLoadMore() {
        // Load-more is enabled only when the last list response reported more data.
        mModel.loadMore();
	}


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void LoadGiftData() {

        // On success the gift bean is handed to the adapter; failures are left to BaseObserver.
        RetrofitManager.getInstance().GetSquareGiftBean().subscribe(new BaseObserver<SquareGiftListItemBean>() {
            @Override
            public void onHandleSuccess(SquareGiftListItemBean squareGiftListItemBean) {
                mAdapter.setGiftData(squareGiftListItemBean);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onInitLoadView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.publish_proceed_close:
                //上传关闭
                publishState.removeAllViews();
                break;
            case R.id.publish_succeed_close:
                //上传成功关闭
                publishState.removeAllViews();
                break;
            case R.id.publish_succeed_moments:
                //分享到朋友圈
                share_type = "1";
                related_id = publishId;
                shareModel.load("1",publishId);
                params=SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.publish_succeed_friend:
                //分享到朋友
                params=SHARE_MEDIA.WEIXIN;
                share_type = "1";
                related_id = publishId;
                shareModel.load("1",publishId);
                break;
            case R.id.publish_failure_close:
                //失败关闭
                publishState.removeAllViews();
                break;
            case R.id.publish_failure_afresh:
                //重新上传
                int type = (Integer)v.getTag();
                YPUploadUtil uploadUtil = YPUploadUtil.getInstance(getActivity());
                // Only the three upload states restart an upload; any other tag does nothing.
                if(type==YPUploadUtil.PUBLISH_DYNAMIC){
                    //图片；
                    uploadUtil.loadAgainPicture();
                    // Shows the progress banner again with the path saved from the last failure
                    // event.
                    publish(path);
                }else if(type==YPUploadUtil.PUBLISH_VIDEO_PICTURE){
                    //视频主图
                    uploadUtil.loadAgainVideoPicture();
                    publish(path);
                }else if(type==YPUploadUtil.PUBLISH_VIDEO){
                    //重新上传视频
                    uploadUtil.loadAgainVideo();
                    publish(path);
                }

                break;
            case R.id.publish_failure_delete:
                //删除动态
                long publishTime = (Long)v.getTag();
                // The content id is read before the content row is deleted, because the picture
                // rows are deleted by that id afterwards.
                int contentId = ypdbManager.queryDynamicContent(publishTime);
                ypdbManager.deleteDynamicContent(publishTime);
                ypdbManager.deleteDynamicPicture(contentId);
                publishState.removeAllViews();
                break;
            default:
                break;
        }
    }

}
