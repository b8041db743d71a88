/*
 * Shows the head row. The constructor injects the views and fixes the row height. setData fills
 * the picture and two text lines from a YPContinentHeadEntity, with a default image or empty text
 * for null fields.
 */
package cn.dordefen.home.continentdetail;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.baselib.ui.YPNetImageView;
import cn.dordefen.common.DPIUtils;

import m.dordefen.cn.R;

public class YPContinentHeadViewHolder extends YPBaseViewHolder{

    public YPContinentHeadEntity entity;
    @InjectView(R.id.continent_detail_head)
    RelativeLayout root;
    @InjectView(R.id.continent_detail_head_img)
    YPNetImageView headImg;
    @InjectView(R.id.continent_detail_location_text)
    TextView location;
    @InjectView(R.id.continent_detail_head_desc)
    TextView desc;

    public YPContinentHeadViewHolder(View view, Context context) {
        super(view, context);
        ButterKnife.inject(this,view);
        // Width fills the parent and height is 200 dp converted to pixels by DPIUtils.dip2px,
        // replacing whatever params the layout gave root.
        AbsListView.LayoutParams layoutParams0 = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,DPIUtils.dip2px(200F));       // 重新构造一个布局对象。
        root.setLayoutParams(layoutParams0);
    }


    @Override
    public void setData(Object data) {
        // Other data types are ignored.
        if (data instanceof YPContinentHeadEntity) {
            entity = (YPContinentHeadEntity) data;

            // sector_pic is set only when YPContinentModel copied it from sector_info; otherwise
            // the default portrait image shows.
            if(entity.sector_pic != null)
                headImg.loadNetImage(entity.sector_pic);
            else
                headImg.setImageResource(R.drawable.img_portrait_default2x);
            if(entity.last_episode_name != null)
                location.setText(entity.last_episode_name);
            else
                location.setText("");
            if(entity.last_episode_desc != null)
                desc.setText(entity.last_episode_desc);
            else
                desc.setText("");
        }
    }
}
