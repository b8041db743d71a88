/*
 * Draws one chapter row. The picture comes from its URL or a default image, and the name is shown
 * or left empty. When isCurrent is set, the row gets a playing icon and an accent-coloured name;
 * otherwise it gets the next icon and the content colour. The activity's updateItem and
 * restoreItem apply the same icons and colours, so both paths must change together.
 */
package cn.dordefen.home.boutiquecourse;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.commonUI.RoundImageView;

import m.dordefen.cn.R;

public class YPStoryCategoryViewHolder extends YPBaseViewHolder {
    @InjectView(R.id.story_category_img)
    RoundImageView img;
    @InjectView(R.id.story_category_name)
    TextView name;
    @InjectView(R.id.story_category_right_img)
    ImageView rightView;



    private YPStoryItemEntity entity;

    public YPStoryCategoryViewHolder(View itemView, Context context) {
        super(itemView, context);
        ButterKnife.inject(this, itemView);
    }
        @Override
    public void setData(Object data) {
        // Anything other than a YPStoryItemEntity is ignored, leaving the row as it was.
        if (data instanceof YPStoryItemEntity) {
            entity = (YPStoryItemEntity) data;
            if (entity.chapter_pic != null) {
                img.loadNetImage(entity.chapter_pic);
            }else{
                img.setImageResource(R.drawable.img_portrait_default2x);
            }
            if (entity.chapter_name != null ) {
                name.setText(entity.chapter_name);
            }else {
                name.setText("");
            }
            // Both branches set the icon and the colour, because the row view passed in as
            // convertView may still show another chapter's state.
            if (entity.isCurrent){
                rightView.setImageResource(R.drawable.btn_allstory_playing2x);
                name.setTextColor(Color.parseColor("#1ECFA7"));
            }else{
                name.setTextColor(context.getResources().getColor(R.color.COLOR_CONTENT_TEXT));
                rightView.setImageResource(R.drawable.btn_allstory_next2x);
            }
        }
    }
}
