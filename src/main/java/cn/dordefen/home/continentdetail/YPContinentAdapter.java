/*
 * Feeds a sectioned list with an optional head row built from last_study_info and one row per
 * episode in episode_list. setData stores the entity and renumbers the sections before notifying.
 * The base adapter then asks for counts, layouts, view types and holders, and each holder is bound
 * from the stored entity. setItemDown and setItemDowned flip an episode's isDownLoad flag, which
 * YPContinentDetailViewHolder reads.
 */
package cn.dordefen.home.continentdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;

import m.dordefen.cn.R;

public class YPContinentAdapter extends YPBaseAdapter {
    private YPContinentEntity dataEntity;
    /**
     * Section indexes come from noticeSections; a part that is absent gets -1, so it matches no
     * real section.
     */
    public int SECTION_CONTINENT_HEAD;
    public int SECTION_CONTINENT_LIST;
    public int SECTION_COUNT;
    public YPContinentAdapter(Context context) {
        super(context);
    }

    public void setData(YPContinentEntity entity)
    {
        // Sections must be renumbered before notifying, because the list reads getSectionCount and
        // the section indexes while it redraws.
        dataEntity = entity;
        noticeSections();
        notifyDataSetChanged();
    }


    public void setItemData(YPEpisodeListEntity entity,int position,final int section, final int row)
    {
        final View convertView = LayoutInflater.from(context).inflate(getLayoutId(section,row), null);
        YPBaseViewHolder vh = getViewHolder(section,row,convertView);
        viewHolderNeedUpdateData(section,row,vh);
        notifyDataSetChanged();
    }

    /**
     * Neither flag setter calls notifyDataSetChanged, so the new flag shows only when the row is
     * next bound.
     */
    public void setItemDown(int position)
    {
        if(dataEntity != null && dataEntity.episode_list != null && dataEntity.episode_list.size() > 0)
        {
            dataEntity.episode_list.get(position).isDownLoad = true;
        }
    }
    public void setItemDowned(int position)
    {
        if(dataEntity != null && dataEntity.episode_list != null && dataEntity.episode_list.size() > 0)
        {
            dataEntity.episode_list.get(position).isDownLoad = false;
        }
    }

    /**
     * Numbers only the parts that exist, counting from 0. With last_study_info and five episodes,
     * HEAD is 0, LIST is 1 and COUNT is 2; with no last_study_info, LIST becomes 0 and COUNT is 1.
     * A null entity leaves the previous values in place.
     */
    public void noticeSections() {
        if(dataEntity != null)
        {
            int count = 0 ;
            if(dataEntity.last_study_info != null)
                SECTION_CONTINENT_HEAD = count ++;
            else
                SECTION_CONTINENT_HEAD = -1;
            if(dataEntity.episode_list != null && dataEntity.episode_list.size()>0)
                SECTION_CONTINENT_LIST = count ++;
            else
                SECTION_CONTINENT_LIST = -1;

            SECTION_COUNT = count;
        }
    }



    @Override
    public int getSectionCount() {
        return SECTION_COUNT;
    }

    @Override
    public int getRowCount(int section) {
        // Only the list section has several rows; any other section, the head included, is one
        // row.
        if(section== SECTION_CONTINENT_LIST)
            return  (dataEntity.episode_list != null && dataEntity.episode_list.size() > 0)?dataEntity.episode_list.size():0;
        else
            return 1;


    }

    @Override
    public int getLayoutId(int section, int row) {
        if(SECTION_CONTINENT_HEAD == section)
        {
            return R.layout.continent_detail_head;
        }
        else
            return R.layout.continent_detail_item;
    }

    @Override
    public YPBaseViewHolder getViewHolder(int section, int row, View convertView) {
        // The head holder is the fallback for every section other than the list.
        return section == SECTION_CONTINENT_LIST
                ?
                new YPContinentDetailViewHolder(convertView,context)
                :
                new YPContinentHeadViewHolder(convertView, context);
    }

    @Override
    public void viewHolderNeedUpdateData(int section, int row, YPBaseViewHolder vh) {
        if(section== SECTION_CONTINENT_LIST)
        {
            if(dataEntity.episode_list!= null)
                vh.setData(dataEntity.episode_list.get(row));
        }
        else if(section== SECTION_CONTINENT_HEAD)
        {
            vh.setData(dataEntity.last_study_info);
        }
    }

    /**
     * Types 0 and 1 match the two layouts chosen in getLayoutId, which is why getViewTypeCount
     * returns 2.
     */
    @Override
    public int getLayoutType(int section, int row) {
        if(SECTION_CONTINENT_HEAD == section)
            return 0;
        else return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }



}
