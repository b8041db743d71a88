/*
 * Shows the user's saved post drafts in a list loaded from the local database through YPDBManager:
 * picture drafts come first, each using its first stored picture as thumbnail, then video drafts.
 * Tapping a row reloads the data, opens YPPublishDynamicActivity with a "state" flag and the
 * draft's time as its key, and closes this screen. A long press asks for confirmation and then
 * deletes the draft's database rows. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, and a "PUBLISH_SUCCEED" message reloads the list. The inner adapter
 * reads draftsList directly, so every change to that list must be followed by
 * notifyDataSetChanged.
 */
package cn.dordefen.square.publishdynamic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.common.YPDBManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.square.imagepicker.ImagePresenter;
import cn.dordefen.square.imagepicker.PicassoImagePresenter;
import cn.dordefen.square.imagepicker.bean.ImageItem;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import m.dordefen.cn.R;

public class YPUserCenterDraftsActivity extends YPBaseActivity {
    /**
     * Shared by the click handlers and the adapter; getDataFromDB clears and refills this same
     * instance, so the adapter never needs a new list.
     */
    private ArrayList<YPUserCenterDraftsItem> draftsList = new ArrayList<>();
    private MyAdapter myAdapter;
    private ImagePresenter mImagePresenter;
    private YPDBManager ypdbManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_center_drafts);

        setTitle("草稿箱");

        mImagePresenter = new PicassoImagePresenter();

        ListView listViewDrafts = (ListView) findViewById(R.id.user_center_drafts_list);
        // Must be assigned before getDataFromDB runs on the next line, since loading and every
        // later delete go through this manager.
        ypdbManager = YPDBManager.getInstance(this,"notification",1);
        getDataFromDB();
        listViewDrafts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reloads before indexing, so the entry at position is taken from the current
                // database order rather than from whatever the list held before.
                getDataFromDB();
                YPUserCenterDraftsItem item = draftsList.get(position);
                Intent intentDrafts = new Intent(YPUserCenterDraftsActivity.this, YPPublishDynamicActivity.class);
                Bundle bundle = new Bundle();
                // A draft counts as video only when videoPath has non-whitespace text; for example
                // "  " trims to length 0 and gives state 3, while any real path gives 6.
                if(item.videoPath != null && item.videoPath.length()>0 && item.videoPath.trim().length() > 0){
                    bundle.putInt("state", 6);
                }else{
                    bundle.putInt("state", 3);
                }
                // The publish screen receives only the draft's time value, which is the key the
                // database queries use.
                bundle.putLong("time", item.time);
                intentDrafts.putExtras(bundle);
                startActivity(intentDrafts);
                // Closes the drafts screen once the publish screen is started, so it is not left
                // on the back stack.
                finish();
            }
        });

        listViewDrafts.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder deleteDraftBuilder = new AlertDialog.Builder(YPUserCenterDraftsActivity.this, R.style.Dialog);
                deleteDraftBuilder.setTitle("亲，确认要移除这条草稿吗？");
                deleteDraftBuilder.setNegativeButton("取消", null);
                deleteDraftBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position is captured from the long press, so it indexes the list as it
                        // was when the dialog opened.
                        YPUserCenterDraftsItem item = draftsList.get(position);
                        if(item.videoPath != null && item.videoPath.length()>0 && item.videoPath.trim().length() > 0){
                            // Video drafts are deleted by time alone.
                            ypdbManager.deleteDynamicVideo(item.time);
                        }else{
                            // The content row id must be looked up before deleteDynamicContent
                            // removes that row, because the pictures are deleted by this id.
                            int dynamicContentId = ypdbManager.queryDynamicContent(item.time);
                            ypdbManager.deleteDynamicPicture(dynamicContentId);
                            ypdbManager.deleteDynamicContent(item.time);
                        }
                        // Removes the entry from memory instead of reloading, which keeps the list
                        // in step with the rows just deleted.
                        draftsList.remove(position);
                        myAdapter.notifyDataSetChanged();
                    }
                });
                deleteDraftBuilder.show();
                // consume the long press so the item click does not also open the draft
                return true;
            }
        });

        myAdapter = new MyAdapter();
        listViewDrafts.setAdapter(myAdapter);
        // The list was already filled by getDataFromDB before the adapter existed, so this makes
        // the new adapter show it.
        myAdapter.notifyDataSetChanged();
        // Pairs with unregister in onDestroy; EventBus calls onEventMainThread on the UI thread,
        // where touching the adapter is allowed.
        EventBus.getDefault().register(this);
    }

    /**
     * Rebuilds draftsList in place: each picture draft's content id is found by its time, its
     * first stored picture path becomes the thumbnail, and all video drafts are appended after
     * them.
     */
    public void getDataFromDB(){
        draftsList.clear();
        ArrayList<YPUserCenterDraftsItem> tempList = ypdbManager.queryDynamicContent();
        for(YPUserCenterDraftsItem item:tempList){
            int dynamicContentId = ypdbManager.queryDynamicContent(item.time);
            ArrayList<ImageItem> imageItems = ypdbManager.queryDynamicPicture(dynamicContentId);
            // Drafts with no stored pictures keep whatever path the content query set.
            if(imageItems.size()>0){
                item.path = imageItems.get(0).path;
            }
            draftsList.add(item);
        }
        ArrayList<YPUserCenterDraftsItem> arrVideoList = ypdbManager.queryDynamicVideo();
        draftsList.addAll(arrVideoList);
    }

    /**
     * Only the "PUBLISH_SUCCEED" message triggers a reload; every other message is ignored.
     */
    public void onEventMainThread(YPEventBusEvent event) {
        if (event.getMsg().equals("PUBLISH_SUCCEED")) {
            getDataFromDB();
            myAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    class ViewHolder {
        ImageView ivPic;
        TextView textContent;
        TextView textTime;
    }

    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return draftsList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public YPUserCenterDraftsItem getItem(int position) {
            return draftsList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // Inflates and caches the child views only for a new row; recycled rows reuse the
            // holder stored in the view tag.
            if(convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.user_center_drafts_item, null);
                viewHolder = new ViewHolder();
                viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.user_center_drafts_image);
                viewHolder.textContent = (TextView) convertView.findViewById(R.id.user_center_drafts_content);
                viewHolder.textTime = (TextView) convertView.findViewById(R.id.user_center_drafts_time);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }

            YPUserCenterDraftsItem item = draftsList.get(position);

            // Formats the draft's time, read as milliseconds since the epoch, as year-month-day
            // hour:minute:second in the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Long time = new Long(item.time);
            String TimeNow = sdf.format(time);

            viewHolder.textTime.setText(TimeNow);
            viewHolder.textContent.setText(item.content);

            // Sets the thumbnail width equal to its layout height so the image is square; that
            // height is also the size passed to the presenter.
            ViewGroup.LayoutParams layoutParams = viewHolder.ivPic.getLayoutParams();
            int imageGridSize = layoutParams.height;
            layoutParams.width = imageGridSize;

            mImagePresenter.onPresentImage(viewHolder.ivPic, item.path, imageGridSize);

            return convertView;
        }
    }
}
