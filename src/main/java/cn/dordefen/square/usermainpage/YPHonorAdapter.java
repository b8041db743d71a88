/*
 * Feeds a sectioned list for an honor page: a study summary row, a placeholder row and, when
 * medals exist, one row per medal. setData stores the entity and state, renumbers the sections and
 * refreshes the list. The base adapter then asks for counts, layouts, holder types and data
 * binding by those section indexes. Each holder gets the state when created, and the placeholder
 * holder gets 1 or 0 for whether any medal exists.
 */
package cn.dordefen.square.usermainpage;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.my.YPMyPublishNullViewHolder;
import cn.dordefen.square.squareentity.YPHonorEntity;
import cn.dordefen.square.squareentity.YPMedalEntity;

import m.dordefen.cn.R;

public class YPHonorAdapter extends YPBaseAdapter{
    private YPHonorEntity dataEntity;
    private int SECTION_COUNT;
    private int SECTION_STUDY_SUMMARY;
    private int SECTION_NULL;
    private int SECTION_MEDAL;
    private int state;
	/**
	 * Read once when the adapter is constructed, so a later login change does not update it.
	 */
	public boolean isLogin = YPAccountManager.getInstance().isLogin();
	
    public YPHonorAdapter(Context context){
        super(context);
    }

    public void setData(YPHonorEntity dataEntity,int state){
        this.dataEntity = dataEntity;
        this.state = state;
        noticeSection();
        notifyDataSetChanged();
    }

    /**
     * Assigns indexes in display order: summary 0, placeholder 1, and medals 2 when the list is
     * non-empty. Otherwise medals get -1, which no section index matches, and the count is 2
     * instead of 3.
     */
    private void noticeSection() {
        int FIRST_SECTION = 0;
        SECTION_STUDY_SUMMARY = FIRST_SECTION++;
        SECTION_NULL = FIRST_SECTION++;
        if(dataEntity != null && dataEntity.medal_list != null && dataEntity.medal_list.size() > 0){
            SECTION_MEDAL = FIRST_SECTION++;
        }else{
            SECTION_MEDAL = -1;
        }
        SECTION_COUNT = FIRST_SECTION;

    }

    @Override
    public int getSectionCount() {
        return this.SECTION_COUNT;
    }

    @Override
    public int getRowCount(int section) {
        if(section == SECTION_MEDAL){
            return  dataEntity != null && dataEntity.medal_list != null && dataEntity.medal_list.size() > 0 ? dataEntity.medal_list.size() : 1;
        }else{
            return 1;
        }
    }

    @Override
    public int getLayoutId(int section, int row) {
        if(section == SECTION_MEDAL){
            return R.layout.honor_layout;
        }else if(section == SECTION_STUDY_SUMMARY){
            return R.layout.study_summary;
        }else{
            return R.layout.myself_null_feed_layout;
		}
    }

    @Override
    public void viewHolderNeedUpdateData(int section, int row, YPBaseViewHolder holder) {
        if (section == SECTION_MEDAL && dataEntity != null && dataEntity.medal_list != null) {
            // Row indexes medal_list directly; getRowCount returns its size for this section, so
            // rows stay in range.
            YPMedalEntity entity = dataEntity.medal_list.get(row);
            holder.setData(entity);
        } else if (section == SECTION_STUDY_SUMMARY && dataEntity != null && dataEntity.study_summary != null) {
            holder.setData(dataEntity.study_summary);
        } else {

            // The placeholder holder gets 1 when medals exist and 0 when there are none or no
            // entity has been set.
            if (dataEntity != null && dataEntity.medal_list != null && dataEntity.medal_list.size() != 0) {
                holder.setData(1);
            } else {
                holder.setData(0);
            }
        }
    }

    @Override
    public YPBaseViewHolder getViewHolder(int section, int row, View convertView) {
        YPBaseViewHolder holder;
        if(section == SECTION_MEDAL){
            holder = new YPMedalViewHolder(convertView,context);
            ((YPMedalViewHolder)holder).setState(state);
        }else if(section == SECTION_STUDY_SUMMARY){
            holder = new YPStudyViewHolder(convertView,context);
            ((YPStudyViewHolder)holder).setState(state);
        }else{
			holder = new YPMyPublishNullViewHolder(convertView,context);
			((YPMyPublishNullViewHolder)holder).setState(state);
        }
        return holder;
    }

    @Override
    public int getLayoutType(int section, int row) {
        // Summary is type 0, placeholder type 1 and medals type 2. Every value must stay below
        // getViewTypeCount's 3.
        if(section == SECTION_NULL){
            return 1;
        }else if(section == SECTION_STUDY_SUMMARY){
            return 0;
        }else {
            return 2;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }
}
