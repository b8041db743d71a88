/*
 * Drives the sectioned square list: an optional head section built from squareHeadInfo and a feed
 * section with one row per feed entry. setData stores the entity and calls noticeSections, which
 * numbers the present sections in order and sets -1 for absent ones; the YPBaseAdapter callbacks
 * compare section numbers with these fields to pick layout, view type and holder. Binding stamps
 * each feed item with its row, and setItemDate and removeItem use that row as the position in
 * feed_list. Gift data is stored and also pushed to the last bound head holder.
 */
package cn.dordefen.square;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.payment.SquareGiftListItemBean;
import cn.dordefen.square.squareentity.YPFeedItemEntity;
import cn.dordefen.square.squareentity.YPNewSquareEntity;

import m.dordefen.cn.R;

public class YPSquareAdapter extends YPBaseAdapter {
    /**
     * Set by noticeSections; -1 marks an absent section, and all stay 0 until setData runs.
     */
    public int SECTION_INDEX_STAR_BABY;
    public int SECTION_INDEX_FEED_LIST;
    public int SECTION_COUNT;
    public YPNewSquareEntity squareEntity;
    public boolean isLogin;
    /**
     * Kept so a head holder bound later still receives the gift data.
     */
    SquareGiftListItemBean mSquareGiftListItemBean;
    /**
     * The most recently bound head holder, so setGiftData can update it directly.
     */
    YPSquareHeadViewHolder holder1;

    public YPSquareAdapter(Context ctx) {
        super(ctx);
        // Login state is read once here and handed to every holder that gets bound.
        isLogin = YPAccountManager.getInstance().isLogin();
    }

    public void setData(YPNewSquareEntity listData) {
        this.squareEntity = listData;
        // Sections are recomputed before notifying, so counts match the new data.
        noticeSections();
        notifyDataSetChanged();
    }

    public void setItemDate(YPFeedItemEntity squareItemData) {
        // Removing and then adding at the item's row keeps the list size and puts the new item in
        // the old place; row must be a valid index in the current list.
        squareEntity.squareFeedList.feed_list.remove(squareItemData.row);
        squareEntity.squareFeedList.feed_list.add(squareItemData.row, squareItemData);
        notifyDataSetChanged();
    }

    /**
     * 删除数据
     */
    public void removeItem(YPFeedItemEntity itme) {
        // Removes by position, since row is an int; sections are not recomputed here, so an
        // emptied list keeps its feed section with zero rows.
        squareEntity.squareFeedList.feed_list.remove(itme.row);
        notifyDataSetChanged();
    }

    public void noticeSections() {
        if (squareEntity != null) {
            // Example: head info present and three feeds gives head 0, feed 1, count 2; no head
            // info gives feed 0, head -1, count 1; neither gives count 0.
            int index = 0;
            // 明星宝宝
            if (squareEntity.squareHeadInfo != null) {
                SECTION_INDEX_STAR_BABY = index++;
            } else {
                SECTION_INDEX_STAR_BABY = -1;
            }
            // 列表动态
            if (squareEntity.squareFeedList != null &&
                    squareEntity.squareFeedList.feed_list != null &&
                    squareEntity.squareFeedList.feed_list.size() != 0) {
                SECTION_INDEX_FEED_LIST = index++;
            } else {
                SECTION_INDEX_FEED_LIST = -1;
            }
            SECTION_COUNT = index;
        }

    }

    @Override
    public int getSectionCount() {
        return SECTION_COUNT;
    }

    @Override
    public int getRowCount(int section) {
        // The feed section has one row per feed entry; every other section is the single head row.
        if (section == SECTION_INDEX_FEED_LIST) {
            return squareEntity.squareFeedList != null &&
                    squareEntity.squareFeedList.feed_list != null ?
                    squareEntity.squareFeedList.feed_list.size() : 0;
        }
        // 明星宝宝
        return 1;
    }

    @Override
    public int getLayoutId(int section, int row) {
        int layoutId;
        // 明星宝宝
        if (section == SECTION_INDEX_STAR_BABY) {
            layoutId = R.layout.square_head_layout;
        } else {
            // 明星宝宝下的列表
            layoutId = R.layout.square_feed;
        }
        return layoutId;
    }

    @Override
    public void viewHolderNeedUpdateData(int section, int row,
                                         YPBaseViewHolder viewHolder) {
        // 明星宝宝
        if (section == SECTION_INDEX_STAR_BABY) {
            if (viewHolder instanceof YPSquareHeadViewHolder) {
                // Remembered so setGiftData can reach this holder later.
                holder1 = ((YPSquareHeadViewHolder) viewHolder);
                ((YPSquareHeadViewHolder) viewHolder).isLogin = isLogin;
                ((YPSquareHeadViewHolder) viewHolder)
                        .setData(squareEntity);
                if (mSquareGiftListItemBean != null) {
                    holder1.setGiftData(mSquareGiftListItemBean);
                }
            }
        } else {
            // 明星宝宝下的列表
            if (section == SECTION_INDEX_FEED_LIST
                    && squareEntity.squareFeedList != null &&
                    squareEntity.squareFeedList.feed_list != null &&
                    squareEntity.squareFeedList.feed_list.size() > 0) {
                YPFeedItemEntity feedItem = squareEntity.squareFeedList.feed_list.get(row);
                // Stamping the row lets this item later be passed to setItemDate or removeItem as
                // a position.
                feedItem.row = row;
                if (viewHolder instanceof YPSquareFeedViewHolder) {
                    ((YPSquareFeedViewHolder) viewHolder).isLogin = isLogin;
                    ((YPSquareFeedViewHolder) viewHolder).setData(feedItem);
                }
            }
        }
    }

    @Override
    public YPBaseViewHolder getViewHolder(int section, int row, View convertView) {

        YPBaseViewHolder viewHolder;
        // The head section gets a head holder; every other section gets a feed holder set to state
        // 1.
        if (section == SECTION_INDEX_STAR_BABY) {
            viewHolder = new YPSquareHeadViewHolder(convertView, context);

        } else {
            viewHolder = new YPSquareFeedViewHolder(convertView, context);
            ((YPSquareFeedViewHolder) viewHolder).setState(1);
        }
        return viewHolder;
    }

    @Override
    public int getLayoutType(int section, int row) {
        // Type 0 for the head and 1 for feeds, matching the two types from getViewTypeCount.
        if (section == SECTION_INDEX_STAR_BABY) {
            return 0;
        } else {
            return 1;
        }
    }


    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public void setGiftData(SquareGiftListItemBean squareGiftListItemBean) {
        mSquareGiftListItemBean = squareGiftListItemBean;
        // Updates the bound head holder at once; if none is bound yet, viewHolderNeedUpdateData
        // applies the stored bean when the head binds.
        if (holder1 != null && squareGiftListItemBean != null) {
            holder1.setGiftData(squareGiftListItemBean);
        }
    }
}
