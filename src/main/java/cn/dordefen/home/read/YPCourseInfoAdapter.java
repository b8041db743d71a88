/*
 * Adapts a course-intro entity to the base sectioned adapter, with up to two sections of one row
 * each: a course-info header and a record list. setData stores the entity and service, recomputes
 * the section indexes, then refreshes. The layout, type, holder and data lookups all compare
 * against those indexes, and both holder kinds receive the same bound service.
 */
package cn.dordefen.home.read;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.home.coursedetail.httpservice.MyService;

import m.dordefen.cn.R;

public class YPCourseInfoAdapter extends YPBaseAdapter{

    /**
     * Section indexes set by section(); an absent section holds -1, which no real section number
     * matches.
     */
    private int SECTION_COUNT;
    private int SECTION_COURSE_INFO;
    private int SECTION_RECORD_LIST;

    private YPCourseIntroEntity dataEntity;
    private MyService mBoundService;


    public void setData(YPCourseIntroEntity dataEntity,MyService mBoundService){
        this.dataEntity = dataEntity;
        this.mBoundService = mBoundService;
        section();
        notifyDataSetChanged();
    }

    private void section(){

        // With a null entity the earlier count and indexes stay as they were.
        if(dataEntity != null){
            // Indexes are handed out in order, so with no course info the record list becomes
            // section 0; with both present they are 0 and 1 and the count is 2.
            int sections = 0;

            if(dataEntity.courseInfo != null){
                SECTION_COURSE_INFO = sections++;
            }else{
                SECTION_COURSE_INFO = -1;
            }

            if(dataEntity.recordList != null && dataEntity.recordList.size() > 0){
                SECTION_RECORD_LIST = sections++;
            }else {
                SECTION_RECORD_LIST = -1;
            }

            SECTION_COUNT = sections;
        }

    }

    public YPCourseInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int section, int row) {
        // Any section other than the course-info one, the record list included, uses the
        // record-list layout.
        return section == SECTION_COURSE_INFO?R.layout.course_intro_head:R.layout.course_intro_record_list;
    }

    @Override
    public int getSectionCount() {
        return SECTION_COUNT;
    }

    @Override
    public int getRowCount(int section) {
        return 1;
    }

    @Override
    public YPBaseViewHolder getViewHolder(int section, int row, View converView) {

        YPBaseViewHolder holder;

        // Each holder gets the service set at this moment; a later setServer reaches only holders
        // built after it.
        if(section == SECTION_COURSE_INFO){
          holder = new YPCourseInfoViewHolder(converView,context);
            ((YPCourseInfoViewHolder)holder).setmBoundService(mBoundService);

        }else {
            holder = new YPRecordListViewHolder(converView,context);
            ((YPRecordListViewHolder)holder).setBoundService(mBoundService);
        }

        return holder;
    }
    

    @Override
    public void viewHolderNeedUpdateData(int section, int row, YPBaseViewHolder viewHolder) {
        // The course-info holder receives only courseInfo, while the record-list holder receives
        // the whole entity.
        if(dataEntity != null && dataEntity.courseInfo != null
                && section == SECTION_COURSE_INFO){
            viewHolder.setData(dataEntity.courseInfo);
        }else if(dataEntity != null && dataEntity.recordList != null
                && dataEntity.recordList.size() > 0
                && section == SECTION_RECORD_LIST){
            viewHolder.setData(dataEntity);
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getLayoutType(int section, int row) {
       // Type values 0 and 1 stay inside the two types declared by getViewTypeCount.
       return section == SECTION_COURSE_INFO?0:1;
    }

    /**
     * 设置网络服务
     * @param myService
     */
    public void setServer(MyService myService){

        mBoundService = myService;
    }
}
