/*
 * Turns a YPActivityEntity's feed list into rows of the square_feed layout, each bound by a
 * YPSquareFeedViewHolder. setData stores the entity and a display state that every newly created
 * holder receives, then refreshes the list. The row count comes from feed_list and is zero until
 * data arrives. The login flag is read once at construction and copied into each holder when it
 * binds.
 */
package cn.dordefen.square.activity;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.square.YPSquareFeedViewHolder;
import cn.dordefen.square.squareentity.YPFeedItemEntity;

import m.dordefen.cn.R;

/**
 * 排行 话题
 */
public class YPTopicAdapter extends YPBaseAdapter {
    public YPActivityEntity dataEntity;
    /**
     * Read once in the constructor; a later login or logout shows only in a newly created adapter.
     */
    public boolean isLogin;
    private int type;
    public YPTopicAdapter(Context context) {
        super(context);
        isLogin = YPAccountManager.getInstance().isLogin();
    }

    //设置数据
    public  void setData(YPActivityEntity dataEntity,int type){
      this.dataEntity = dataEntity;
        this.type = type;
        this.notifyDataSetChanged();
    }


    @Override
    public int getRowCount(int section) {
        if (dataEntity != null && dataEntity.feed_list != null){
            return dataEntity.feed_list.size();
        }else{
            return 0;
        }
    }

    @Override
    public int getLayoutId(int section, int row) {
        return R.layout.square_feed;
    }


    @Override
    public YPBaseViewHolder getViewHolder(int section, int row, View convertView) {
        YPSquareFeedViewHolder cell = new YPSquareFeedViewHolder(convertView,context);
        // Applies the state given to setData; the fragments shown pass 2 for topics and 3 for
        // ranking.
        cell.setState(type);
        return cell;
    }

    @Override
    public void viewHolderNeedUpdateData(int section, int row, YPBaseViewHolder holder) {
    YPFeedItemEntity itemEntity = dataEntity.feed_list.get(row);
        // Writes the item's current position onto the feed entity before binding.
        itemEntity.row = row;
        if (holder instanceof YPSquareFeedViewHolder) {
            YPSquareFeedViewHolder feedViewHolder = (YPSquareFeedViewHolder)holder;
            feedViewHolder.isLogin = isLogin;
            feedViewHolder.setData(itemEntity);
        }
    }
}
