/*
 * Splits the leaderboard into a head section, which shows the top three in one row, and a list
 * section with one row per later entry. setData recomputes which sections exist, and the other
 * overrides use those indexes to map a section and row to a layout, a holder type and a data item.
 */
package cn.dordefen.home.read;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.home.homeentity.YPRankItemEntity;

import m.dordefen.cn.R;

public class YPReadRankAdapter extends YPBaseAdapter {

    public YPReadRankAdapter(Context context) {
        super(context);
    }
    private YPReadRankEntity    dataEntity;
    public void setData(YPReadRankEntity entity) {
        dataEntity = entity;
        this.noticeSections();
        this.notifyDataSetChanged();
    }

    /**区域数量*/
    private int SECTION_COUNT;
    /**头部区域索引*/
    private int SECTION_INDEX_HEAD;
    /**列表区域索引*/
    private int SECTION_INDEX_LIST;

    /**
     * Counts the sections in order, giving each present one the next index and each absent one -1.
     * With ten entries, head is 0, list is 1 and the count is 2; an empty non-null list gives only
     * the head; a null list gives no sections.
     */
    private void noticeSections() {
        if (dataEntity != null) {
            SECTION_COUNT = 0;
            if (dataEntity.flower_list != null) {//排名前3
                SECTION_INDEX_HEAD = SECTION_COUNT++;
            } else {
                SECTION_INDEX_HEAD = -1;
            }
            if (dataEntity.flower_list != null && dataEntity.flower_list.size() > 3) {//第四名及以后
                SECTION_INDEX_LIST = SECTION_COUNT++;
            } else {
                SECTION_INDEX_LIST = -1;
            }
        }
    }

    @Override
    public int getSectionCount() {
        return SECTION_COUNT;
    }

    @Override
    public int getLayoutId(int section, int row) {
        return section ==  SECTION_INDEX_HEAD ? R.layout.read_rank_head : R.layout.read_rank_item;
    }

    @Override
    public int getRowCount(int section) {
        // The list section has one row per entry beyond the third, so ten entries give seven rows.
        return section == SECTION_INDEX_HEAD ? 1 : section ==  SECTION_INDEX_LIST && dataEntity.flower_list != null && dataEntity.flower_list.size() > 3 ? dataEntity.flower_list.size() - 3 : 0;
    }

    @Override
    public void viewHolderNeedUpdateData(int section, int row, YPBaseViewHolder viewHolder) {
        // Every holder first gets the whole entity, which the head uses as is; list rows then get
        // their own item, offset by three so that row 0 shows the fourth entry.
        viewHolder.setData(dataEntity);
        if(section == SECTION_INDEX_HEAD){
            return;
        }else if(section == SECTION_INDEX_LIST){
            if(dataEntity.flower_list != null && dataEntity.flower_list.size()>3){
                YPRankItemEntity entity  = dataEntity.flower_list.get(row+3);
                viewHolder.setData(entity);
            }
        }
    }

    @Override
    public YPBaseViewHolder getViewHolder(int section, int row, View layout) {
        return section == SECTION_INDEX_HEAD ? new YPReadRankHeadViewHolder(layout,context) : new YPReadRankViewHolder(layout,context);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getLayoutType(int section, int row) {
        return section == SECTION_INDEX_HEAD ? 0 : 1;
    }
}
