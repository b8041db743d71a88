/*
 * Shows a home-page block of featured courses as a grid inside a list row. The constructor binds
 * the grid, sets its padding and spacing, and attaches an inner adapter that reads the holder's
 * shared list. setData copies the entity's activity_list into that list, resizes the grid to hold
 * every row and refreshes the adapter. Item clicks use the same list index and hand the course url
 * to YPRedirect. The list starts empty, so cells show nothing until setData has run.
 */
package cn.dordefen.home.boutiquecourse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.baselib.ui.YPNetImageView;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPRedirect;
import cn.dordefen.commonUI.SelectableRoundedImageView;

import java.util.ArrayList;

import m.dordefen.cn.R;

/**
 * 首页精品课程动态适配
 *
 */
public class YPActivityCourseViewHolder extends YPBaseViewHolder implements AdapterView.OnItemClickListener {
    /**
     * Filled by the generated injector, so it must stay non-private.
     */
    @InjectView(R.id.activity_course_grid)
    GridView gridView;

    private GridAdapter adapter;
    private YPActivityCourseEntity entity;
    /**
     * Backing list shared by GridAdapter and onItemClick. It is only cleared and refilled in place
     * and never replaced, so the adapter always sees the current items.
     */
    private ArrayList<YPCourseEntity> list = new ArrayList<YPCourseEntity>();
    private int line;
    private YPRedirect redirect;


    public YPActivityCourseViewHolder(View itemView, Context context) {
        super(itemView, context);

        // Injection must come first, because every later line in the constructor uses gridView.
        ButterKnife.inject(this,itemView);

        adapter = new GridAdapter();

        gridView.setPadding(DPIUtils.getScanle(context,13,375),0,DPIUtils.getScanle(context,12,375),0);
        gridView.setHorizontalSpacing(DPIUtils.getScanle(context,10,375));
        gridView.setVerticalSpacing(DPIUtils.getScanle(context,10,375));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        redirect=YPRedirect.getInstance();
    }

    @Override
    public void setData(Object object) {

        if(object instanceof YPActivityCourseEntity){

            this.entity=(YPActivityCourseEntity)object;

            // A null activity_list leaves the previous items and grid size unchanged.
            if(entity.activity_list!=null){
                list.clear();
                list.addAll(entity.activity_list);

                // Row count for three items per row, rounded up: 7 items give 2 + 1 = 3 rows, 6
                // give 2, and 0 give 0.
                line= list.size()%3==0?list.size()/3:list.size()/3+1;
                // Each row is given 150 units, so 3 rows make 450. That value, minus one, goes
                // through getScanle with the same 375 reference used for every size here. An empty
                // list gets height 0, so the grid takes no space.
                int num=line*150;
                ViewGroup.LayoutParams params=gridView.getLayoutParams();
                params.width = DPIUtils.getScanle(context ,375,375);
                params.height= num==0?0:DPIUtils.getScanle(context,num-1,375);
                adapter.notifyDataSetChanged();
            }
        }
    }



    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

        // The position maps straight into list because the adapter serves the same list in the
        // same order. A null url makes the click do nothing.
        YPCourseEntity con=list.get(position);

        if(con.url!=null) {

            redirect.jumpByUrl(con.url,context);
        }

    }

    /**
     * 中间网格控件填充适配器
     */
    public class GridAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            // Standard recycling: a fresh cell is inflated and its child views are cached in a
            // ViewHolder tag, while a recycled cell reuses the cached views. Because of this,
            // every step below must reset state left over from a previous item.
            if(convertView==null){

                convertView= LayoutInflater.from(context).inflate(R.layout.boutique_course_item, parent, false);

                holder = new ViewHolder();

                holder.desc = (TextView)convertView.findViewById(R.id.boutique_course_item_desc);
                holder.title=(TextView)convertView.findViewById(R.id.boutique_course_item_title);
                holder.imageView=(SelectableRoundedImageView)convertView.findViewById(R.id.boutique_course_item_img);
                holder.tagIcon=(YPNetImageView)convertView.findViewById(R.id.boutique_course_item_tag_icon);

                convertView.setTag(holder);

            }else{

                holder=(ViewHolder)convertView.getTag();

            }

            // 先隐藏标签图标
            holder.tagIcon.setVisibility(View.GONE);

            RelativeLayout.LayoutParams imageViewLp = new RelativeLayout.LayoutParams(
                    DPIUtils.getScanle(context ,110,375),DPIUtils.getScanle(context ,107,375));

            // Every cell gets a fixed 110 by 140 size and its image 110 by 107 in the same units,
            // which leaves room for the title placed below the image.
            AbsListView.LayoutParams lp=new AbsListView.LayoutParams(DPIUtils.getScanle(context,110,375),DPIUtils.getScanle(context,140,375));

            convertView.setLayoutParams(lp);

            convertView.setBackgroundResource(R.drawable.feed_link_background1);
            holder.imageView.setLayoutParams(imageViewLp);
            holder.imageView.setCornerRadiiDP(4, 4, 0, 0);

            final YPCourseEntity entity=list.get(position);

            // Setting an empty title for a null key keeps a recycled cell from showing the
            // previous course's name.
            if(entity.key!=null){

                holder.title.setText(entity.key);

            }else{
                holder.title.setText("");
            }

            holder.title.setTextSize(12);
            // The title is centred under the image. The description view is always hidden in this
            // grid.
            RelativeLayout.LayoutParams tempLay=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            tempLay.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tempLay.addRule(RelativeLayout.BELOW,R.id.boutique_course_item_img);
            holder.title.setLayoutParams(tempLay);
            holder.title.setPadding(0, DPIUtils.getScanle(context, 10, 375),0,0);
            holder.desc.setVisibility(View.GONE);

            // Without a background url the default portrait drawable is shown, which also replaces
            // any image left on a recycled cell.
            if(!StringUtils.isEmpty(entity.background)){

                holder.imageView.loadNetImage(entity.background);

            }else{

                holder.imageView.setImageResource(R.drawable.img_portrait_default2x);
            }

            return convertView;
        }

        /**
         * Holds the four child views, looked up once per inflated cell.
         */
        class ViewHolder{

            SelectableRoundedImageView imageView;
            YPNetImageView tagIcon;
            TextView title;
            TextView desc;

        }
    }
}
