/*
 * Renders one course's detail block: an award header above a three-column grid of lessons. setData
 * takes a YPCourseListEntity, fills the award texts and reward image, copies the lessons into
 * courseList and sizes the grid. The inner CourseGridAdapter draws cells from that same list, and
 * onItemClick indexes it by the clicked position. setCsId must be called before taps can open the
 * course intro screen, since those branches need a non-empty cs_id. Tapping the reward image posts
 * a YPEventBusEvent built from TAG on the default EventBus.
 */
package cn.dordefen.home.read;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.commonUI.SelectableRoundedImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import m.dordefen.cn.R;

public class YPCourseListViewHolder extends YPBaseViewHolder implements AdapterView.OnItemClickListener{
    /**
     * TAG is also the first argument of the event posted by OnClick, so changing it changes what
     * subscribers receive.
     */
    public static final String TAG = "YPCourseListViewHolder";

    @InjectView(R.id.course_list_top_award_progress)
    TextView awardProgress;
    @InjectView(R.id.course_list_gridView)
    GridView gridView;
    @InjectView(R.id.course_list_reward_img)
    ImageView awardImg;
    @InjectView(R.id.course_list_top_award_text1)
    TextView awardTxt1;
    @InjectView(R.id.course_list_top_award_text)
    TextView awardTxt;

    private CourseGridAdapter adapter;
    private YPCourseListEntity entity;
    /**
     * courseList is shared by the grid adapter and onItemClick, and it is only changed in place
     * (clear then addAll), so the adapter reads the current lessons without being handed a new
     * list.
     */
    private ArrayList<YPCourseListItemEntity> courseList = new ArrayList<>();
    /**
     * Number of grid rows, recomputed in setData from the lesson count.
     */
    private int line;
    private String cs_id;
    /**
     * Remembers the last can_get value seen; when a later entity lacks can_get it keeps the
     * previous value, and that value still picks which award text view is filled.
     */
    private boolean canGet;

    public YPCourseListViewHolder(View itemView,Context context) {
        super(itemView,context);

        // Injection must come before the grid setup below, since gridView is null until
        // ButterKnife assigns it.
        ButterKnife.inject(this,itemView);

        adapter = new CourseGridAdapter();
        // Padding and spacing are design sizes passed through DPIUtils.getScanle with 375 as the
        // reference, the same conversion used later for the grid and cell sizes.
        gridView.setPadding(DPIUtils.getScanle(context,21,375),0,DPIUtils.getScanle(context,20,375),0);
        gridView.setHorizontalSpacing(DPIUtils.getScanle(context,2,375));
        gridView.setVerticalSpacing(DPIUtils.getScanle(context,2,375));

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

    }

    @OnClick(R.id.course_list_reward_img)
    void OnClick(){
        // The holder only posts the event; any follow-up to the tap is left to subscribers of the
        // default EventBus.
        YPEventBusEvent event = new YPEventBusEvent(TAG,true);
        EventBus.getDefault().post(event);
    }


    /**
     * 推送至 学习,结果页
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes courseList directly, matching the adapter's getItem, because a GridView
        // has no header rows to offset.
        YPCourseListItemEntity itemEntity = courseList.get(position);
        // A null status ignores the tap. Statuses 1, 2, 3 and 6 open YPCourseIntroActivity with
        // cs_id and sub_cs_id, with doHomeWork true only for 3 and 6. Statuses 4 and 5 open
        // SWReadingResultActivity for the related record, and other values do nothing.
        if (itemEntity.status != null){
            int status = itemEntity.status.intValue();
            switch (status){
                case 3:
                    // Each intro branch needs both the item's sub_cs_id and the cs_id given
                    // through setCsId; if either is missing the tap is silently ignored.
                    if (itemEntity.sub_cs_id != null && !TextUtils.isEmpty(cs_id)){
                        Intent intent = new Intent(context,YPCourseIntroActivity.class);
                        intent.putExtra("cs_id",cs_id);
                        intent.putExtra("doHomeWork",true);
                        intent.putExtra("sub_cs_id",itemEntity.sub_cs_id);
                        context.startActivity(intent);
                    }
                    break;
                case 1://锁定
                    if (itemEntity.sub_cs_id != null && !TextUtils.isEmpty(cs_id)){
                        Intent intent = new Intent(context,YPCourseIntroActivity.class);
                        intent.putExtra("cs_id",cs_id);
                        intent.putExtra("doHomeWork",false);
                        intent.putExtra("sub_cs_id",itemEntity.sub_cs_id);
                        context.startActivity(intent);
                    }
                    break;
                case 2://完成--即学习
                    if (itemEntity.sub_cs_id != null && !TextUtils.isEmpty(cs_id)){
                        Intent intent = new Intent(context,YPCourseIntroActivity.class);
                        intent.putExtra("cs_id",cs_id);
                        intent.putExtra("doHomeWork",false);
                        intent.putExtra("sub_cs_id",itemEntity.sub_cs_id);
                        context.startActivity(intent);
                    }
                    break;
                case 4://苗苗
                case 5://紅紅
                    // A relate_record_id of 0 is treated like a missing one; a valid id is sent as
                    // a string extra, so 42 becomes the text 42.
                    if (itemEntity.relate_record_id != null && itemEntity.relate_record_id.intValue() != 0){
                        Intent intent = new Intent(context,SWReadingResultActivity.class);
                        intent.putExtra("record_id",String.valueOf(itemEntity.relate_record_id));
                        context.startActivity(intent);
                    }
                    break;
                case 6://白旗
                    if (itemEntity.sub_cs_id != null && !TextUtils.isEmpty(cs_id)){
                        Intent intent = new Intent(context,YPCourseIntroActivity.class);
                        intent.putExtra("cs_id",cs_id);
                        intent.putExtra("doHomeWork",true);
                        intent.putExtra("sub_cs_id",itemEntity.sub_cs_id);
                        context.startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setCsId(String cs_id){
        this.cs_id = cs_id;
    }

    @Override
    public void setData(Object data){
        // Any other data type is ignored and leaves the current views unchanged.
        if (data instanceof YPCourseListEntity){
            entity = (YPCourseListEntity) data;
            // Each award part is updated only when its data is present; otherwise the view keeps
            // what an earlier setData put in it.
            if (entity.awardInfo != null && entity.awardInfo.progress_text != null){
                awardProgress.setText(entity.awardInfo.progress_text);
            }

            // can_get equal to 1 shows the reward image and sets canGet; any other value hides the
            // image with GONE so it takes no space.
            if (entity.awardInfo != null && entity.awardInfo.info != null && entity.awardInfo.info.can_get != null){
                if (entity.awardInfo.info.can_get.intValue() == 1){
                    awardImg.setVisibility(View.VISIBLE);
                    canGet = true;
                }else{
                    awardImg.setVisibility(View.GONE);
                    canGet = false;
                }
            }

            // Joins text_list with newlines and no trailing one, so a, b and c end up on three
            // lines. This must run after the can_get block, because canGet picks the target view.
            if (entity.awardInfo != null && entity.awardInfo.info != null && entity.awardInfo.info.text_list != null){
                String temp = "";
                for (int x = 0;x < entity.awardInfo.info.text_list.size();x++){
                    String info = entity.awardInfo.info.text_list.get(x);
                    if (x == entity.awardInfo.info.text_list.size() - 1){
                        temp += info;
                    }else{
                        temp += info + "\n";
                    }
                }
                // With the reward available the text goes to awardTxt1, otherwise to awardTxt; the
                // other view is not cleared.
                if (canGet){
                    awardTxt1.setText(temp);
                }else{
                    awardTxt.setText(temp);
                }
            }

            if (entity.courseList != null){
                courseList.clear();
                courseList.addAll(entity.courseList);
                // Rows are the item count divided by three, rounded up: 7 items give 7 / 3 = 2
                // with remainder 1, so 3 rows.
                line = entity.courseList.size() % 3 == 0 ? entity.courseList.size() / 3: entity.courseList.size() / 3 + 1;
                // Each row is budgeted 112 design units, a 110 cell plus 2 of spacing, so 3 rows
                // give 336 before conversion.
                int height = 112 * line;
                // The grid's existing LayoutParams object is changed in place rather than
                // replaced.
                ViewGroup.LayoutParams params = gridView.getLayoutParams();
                params.width = DPIUtils.getScanle(context,375,375);
                params.height = DPIUtils.getScanle(context,height,375);
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * This non-static inner adapter reads the holder's courseList and context, so it sees each
     * setData without keeping a copy of its own.
     */
    class CourseGridAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return courseList.size();
        }

        @Override
        public YPCourseListItemEntity getItem(int position) {
            return courseList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the position; onItemClick works from the position, not from this
            // id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            final int i = position;
            // A new cell is inflated and its child views are cached in a ViewHolder tag; a
            // recycled cell reuses that tag and skips findViewById.
            if (convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.course_list_grid_item,parent,false);
                viewHolder = new ViewHolder();

                viewHolder.calendar = (TextView) convertView.findViewById(R.id.course_list_item_calendar);
                viewHolder.img = (SelectableRoundedImageView) convertView.findViewById(R.id.course_list_item_img);
                viewHolder.mask = (RelativeLayout) convertView.findViewById(R.id.course_grid_item_mask);
                viewHolder.flower = (ImageView) convertView.findViewById(R.id.course_grid_item_flower);

                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Every cell, new or recycled, is set to a 110 by 110 design-unit square, which
            // matches the 112 per row used for the grid height.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(DPIUtils.getScanle(context,110,375),DPIUtils.getScanle(context,110,375));
            convertView.setLayoutParams(params);
            YPCourseListItemEntity itemEntity = courseList.get(i);
            // Null values are reset explicitly, so a recycled cell does not show the previous
            // lesson's date or image.
            if (itemEntity.plan_date != null){
                viewHolder.calendar.setText(itemEntity.plan_date);
            }else{
                viewHolder.calendar.setText("");
            }
            if (itemEntity.course_img != null){
                viewHolder.img.loadNetImage(itemEntity.course_img);
            }else{
                viewHolder.img.setImageResource(R.drawable.img_portrait_default2x);
            }
            if (itemEntity.status != null) {
                int status = itemEntity.status.intValue();
                // flower is made visible first because status 2 hides it; without this a recycled
                // cell would keep a hidden flower for the other statuses.
                viewHolder.flower.setVisibility(View.VISIBLE);
                switch (status) {
                    // Status 1 masks the cell and shows a lock icon, 2 masks with no icon, 3
                    // removes the mask, and 4 to 6 mask and show pink, red and white flowers.
                    case 1://锁定
                        viewHolder.mask.setVisibility(View.VISIBLE);
                        viewHolder.flower.setImageResource(R.drawable.btn_lock_course_list);
                        break;
                    case 2://完成
                        viewHolder.mask.setVisibility(View.VISIBLE);
                        viewHolder.flower.setVisibility(View.GONE);
                        break;
                    case 3://解锁
                        viewHolder.mask.setVisibility(View.GONE);
                        break;
                    case 4://苗苗
                        viewHolder.mask.setVisibility(View.VISIBLE);
                        viewHolder.flower.setImageResource(R.drawable.img_read_flower_pink2x);
                        break;
                    case 5://紅紅
                        viewHolder.mask.setVisibility(View.VISIBLE);
                        viewHolder.flower.setImageResource(R.drawable.img_read_flower_red2x);
                        break;
                    case 6://白旗
                        viewHolder.mask.setVisibility(View.VISIBLE);
                        viewHolder.flower.setImageResource(R.drawable.img_read_flower_white2x);
                        break;
                    default:
                        break;
                }
            }
            return convertView;
        }
        /**
         * Holds the cached child views of one grid cell and is stored as that cell view's tag.
         */
        class ViewHolder{
            TextView calendar;
            SelectableRoundedImageView img;
            RelativeLayout mask;
            ImageView flower;
        }

    }
}
