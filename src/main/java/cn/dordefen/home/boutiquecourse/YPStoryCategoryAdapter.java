/*
 * Holds a copy of a story's chapter list and presents it as a single section of rows. Each row is
 * drawn with the story_category layout and bound through YPStoryCategoryViewHolder. The activity
 * flips the isCurrent flags through setCurrentData, and the holder reads them on each bind.
 */
package cn.dordefen.home.boutiquecourse;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;

import java.util.ArrayList;

import m.dordefen.cn.R;

public class YPStoryCategoryAdapter extends YPBaseAdapter {
    public YPStoryCategoryAdapter(Context context) {
        super(context);
    }

    private ArrayList<YPStoryItemEntity> dataList = new ArrayList<>();

    /**
     * A null chapter_list leaves the previous rows unchanged; otherwise the list is replaced with
     * the same item objects.
     */
    public void setData(YPSleepStoryEntity dataEntity) {

        if (dataEntity.chapter_list != null) {
            dataList.clear();
            dataList.addAll(dataEntity.chapter_list);
        }

    }

    /**
     * The flag for prior is cleared before the flag for currentMusic is set.
     */
    public void setCurrentData(int prior, int currentMusic) {
        // Each index is checked against the list size, so -1 or an index past the end is skipped.
        if (prior >= 0 && dataList.size() > 0 &&dataList.size() > prior) {
            dataList.get(prior).isCurrent = false;
        }
        if (currentMusic >= 0 && dataList.size() > currentMusic) {
            dataList.get(currentMusic).isCurrent = true;
        }

    }

    @Override
    public int getRowCount(int section) {
        return dataList.size();
    }

    @Override
    public int getLayoutId(int section, int row) {
        return R.layout.story_category;
    }

    @Override
    public YPBaseViewHolder getViewHolder(int section, int row, View convertView) {
        return new YPStoryCategoryViewHolder(convertView, context);
    }

    @Override
    public void viewHolderNeedUpdateData(int section, int row, YPBaseViewHolder holder) {
        holder.setData(dataList.get(row));
    }
}
