/*
 * Lays out the home list as up to three sections of one row each: resource categories, the main
 * episode list and boutique course info. section() gives indices, in that order, only to parts
 * that are non-null and non-empty, and marks absent parts with -1. The layout, view type, holder
 * and bound data are all chosen by comparing a section index with those three fields. setData must
 * be called before any section is drawn.
 */
package cn.dordefen.home;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.home.homeentity.YPNewHomeEntity;

import m.dordefen.cn.R;

/**
 * 分段的异构Adapter
 */

public class YPNewHomeAdapter extends YPBaseAdapter {


    private YPNewHomeEntity newHomeEntity;

    public int SECTION_BOUTIQUE_COUNT;//专辑
    public int SECTION_MAIN_COUNT; //主内容
    public int SECTION_COUNT;
    public int SECTION_RESOURCE_COUNT;//资源
    private Context mContext;
    public YPNewHomeAdapter(Context context) {
        super(context);
        mContext=context;
    }


    public void setData(YPNewHomeEntity entity){
        newHomeEntity = entity;
        // Indices are recomputed before the refresh, so the list never reads stale section
        // numbers.
        section();
        notifyDataSetChanged();
    }
    //初始化分段数据
    public void section(){
        // A null entity leaves the previous indices. Before the first setData all fields are 0, so
        // the section count is 0.
        if (newHomeEntity != null){
            int sum=0;
            if ( newHomeEntity.category != null && newHomeEntity.category.list != null && newHomeEntity.category.list.size() > 0){
                // Post-increment hands out 0, 1, 2 in order. For example, with no categories but
                // both episodes and courses present: resource is -1, main is 0, boutique is 1, and
                // the count is 2.
                SECTION_RESOURCE_COUNT=sum++;
            }else{
                SECTION_RESOURCE_COUNT=-1;
            }

            if (newHomeEntity.episode_list != null && newHomeEntity.episode_list.list != null && newHomeEntity.episode_list.list.size() > 0){
                SECTION_MAIN_COUNT =  sum++;
            }else{
                SECTION_MAIN_COUNT =-1;
            }

            if (newHomeEntity.course_info != null && newHomeEntity.course_info.list != null && newHomeEntity.course_info.list.size() > 0){
                SECTION_BOUTIQUE_COUNT =  sum++;
            }else {
                SECTION_BOUTIQUE_COUNT=-1;
            }
            SECTION_COUNT =sum;
        }
    }


    @Override
    public int getSectionCount() {

        return SECTION_COUNT;
    }

    @Override
    public int getLayoutId(int sec, int row) {
        // Only the main section uses home_main_course. Every other section uses boutique_course.
        return  sec == SECTION_MAIN_COUNT ? R.layout.home_main_course :R.layout.boutique_course;
    }

    @Override
    public int getRowCount(int sec) {
        return 1;
    }

    @Override
    public YPBaseViewHolder getViewHolder(int sec, int row, View convertView) {
        // Boutique and resource sections get their own holders. Any other index, including main,
        // gets YPHomeMainViewHolder.
        return sec == SECTION_BOUTIQUE_COUNT ? new YPBoutiqueViewHolder(convertView,mContext):(sec == SECTION_RESOURCE_COUNT ?new YPResourceViewHolder(convertView,context): new YPHomeMainViewHolder(convertView,context));
    }

    @Override
    public void viewHolderNeedUpdateData(int sec, int row, YPBaseViewHolder holder) {
        // Each holder receives the whole sub-entity, not one row's item, because each section has
        // a single row.
        if (sec == SECTION_BOUTIQUE_COUNT){
            if (newHomeEntity.course_info != null){
                holder.setData(newHomeEntity.course_info);
            }
        }else if (sec == SECTION_RESOURCE_COUNT){
            if (newHomeEntity.category !=null){
                holder.setData(newHomeEntity.category);}
            }
        else if (sec == SECTION_MAIN_COUNT){
            if (newHomeEntity.episode_list !=null){
                holder.setData(newHomeEntity.episode_list);}
            }

    }

    @Override
    public int getLayoutType(int sec, int row) {
        // Resource is type 0, boutique is 1 and main is 2, which matches the three types that
        // getViewTypeCount reports.
        return sec == SECTION_BOUTIQUE_COUNT ?1 :(sec == SECTION_RESOURCE_COUNT ?0 :2);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }


}
