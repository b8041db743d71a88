/*
 * Feeds a sectioned list for a lesson-record page: a calendar row, a placeholder row and, when
 * records exist, one row per record. setData stores the entity and state, renumbers the sections
 * and refreshes the list. The calendar holder receives the whole entity, from which it takes the
 * study days. Each record holder receives one record, and the placeholder gets 1 or 0 for whether
 * any records exist.
 */
package cn.dordefen.square.usermainpage;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.my.YPMyPublishNullViewHolder;
import cn.dordefen.square.squareentity.YPLessonEntity;

import m.dordefen.cn.R;

public class YPLessonRecordAdapter extends YPBaseAdapter{
    private YPLessonEntity dataEntity;
    private int SECTION_COUNT;

    private int SECTION_NULL;
    private int SECTION_FEED;

    private int SECTION_CALENDAR;

    private int state;
    /**
     * Read once when the adapter is constructed; later login changes don't update it.
     */
    public boolean isLogin = YPAccountManager.getInstance().isLogin();
    
    public YPLessonRecordAdapter(Context context){
        super(context);
    }

    public void setData(YPLessonEntity dataEntity,int state){
        this.dataEntity = dataEntity;
        this.state = state;
        noticeSection();
        notifyDataSetChanged();
    }

    /**
     * Calendar is index 0 and placeholder index 1. Records get 2 when the list is non-empty and -1
     * otherwise, so the section count is 3 or 2.
     */
    private void noticeSection() {
        int FIRST_SECTION = 0;
        SECTION_CALENDAR = FIRST_SECTION++;
        SECTION_NULL = FIRST_SECTION++;
        if(dataEntity != null && dataEntity.record_list != null && dataEntity.record_list.size() > 0){
            SECTION_FEED = FIRST_SECTION++;
        }
        else{
            SECTION_FEED = -1;
        }
        SECTION_COUNT = FIRST_SECTION;

    }

    @Override
    public int getSectionCount() {
        return this.SECTION_COUNT;
    }

    @Override
    public int getRowCount(int section) {
        if(section == SECTION_FEED){
            // Row count equals the record list size, which keeps row within range for
            // record_list.get(row).
            return  dataEntity != null && dataEntity.record_list != null && dataEntity.record_list.size() > 0 ? dataEntity.record_list.size() : 1;
        }else{
            return 1;
        }
    }

    @Override
    public int getLayoutId(int section, int row) {
        if(section == SECTION_CALENDAR){
            return R.layout.calender_layout;
        }else if(section == SECTION_FEED){
            return R.layout.lesson_record;
        }else{
            return R.layout.myself_null_feed_layout;
        }
    }

    @Override
    public void viewHolderNeedUpdateData(int section, int row, YPBaseViewHolder holder) {
        // The calendar holder is only given data once an entity exists; before that it keeps its
        // adapter's existing study days.
        if(section == SECTION_CALENDAR && dataEntity != null){
            holder.setData(dataEntity);
        }else if(section == SECTION_FEED && dataEntity != null && dataEntity.record_list != null){
            holder.setData(dataEntity.record_list.get(row));
        }else{
            // The placeholder gets 1 when records exist and 0 when the list is empty, null or no
            // entity has been set.
            if(dataEntity != null && dataEntity.record_list != null && dataEntity.record_list.size() != 0){
                holder.setData(1);
            }else {
                holder.setData(0);
            }
        }
    }

    @Override
    public YPBaseViewHolder getViewHolder(int section, int row, View convertView) {
        YPBaseViewHolder holder;
        if(section == SECTION_CALENDAR){
            // A new calendar holder starts on the static month offset, so it shows the month last
            // navigated to in any holder.
            holder = new YPCalendarViewHolder(convertView,context);
            ((YPCalendarViewHolder)holder).setState(state);
        }else if(section == SECTION_FEED){
            holder = new YPLessonViewHolder(convertView,context);
            ((YPLessonViewHolder)holder).setState(state);
        }else{
            holder = new YPMyPublishNullViewHolder(convertView,context);
            ((YPMyPublishNullViewHolder)holder).setState(state);
        }
        return holder;
    }

    @Override
    public int getLayoutType(int section, int row) {
        // Calendar is type 0, placeholder type 1 and records type 2. All values must stay below
        // getViewTypeCount's 3.
        if(section == SECTION_CALENDAR){
            return 0;
        }else if(section == SECTION_NULL){
            return 1;
        }else {
            return 2;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }
}
