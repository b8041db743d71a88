/*
 * Holds one card row's views and fills them from a YPCardItemEntity. The constructor binds the
 * views through ButterKnife. setData copies the intro, the name, the portrait url and the
 * background colour into those views. It skips each null field, so that view keeps whatever it
 * showed before.
 */
package cn.dordefen.my.cardlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.commonUI.RoundImageView;

import m.dordefen.cn.R;

public class YPCommentCardViewHolder extends YPBaseViewHolder
{

    @InjectView(R.id.comment_card_intro)TextView intro;
    @InjectView(R.id.comment_card_item_layout)RelativeLayout layout;
    @InjectView(R.id.comment_card_name)TextView name;
    @InjectView(R.id.comment_card_portrait)RoundImageView portrait;
    private YPCardItemEntity entity;
    public YPCommentCardViewHolder(View view, Context context)
    {
        super(view, context);
        ButterKnife.inject(this, view);
    }

    @Override
    public void setData(Object data)
    {
        // Data of any other type is ignored.
        if (data instanceof YPCardItemEntity)
        {
            this.entity = (YPCardItemEntity)data;
            if (entity.intro != null) {
                intro.setText(entity.intro);
            }
            if (entity.cs_name != null) {
                name.setText(entity.cs_name);
            }
            if (entity.cs_img != null) {
                portrait.loadNetImage(entity.cs_img);
            }
            if (entity.bg_color != null) {
                // bg_color comes without the leading '#'
                GradientDrawable p = (GradientDrawable) layout.getBackground().mutate();
                p.setColor(Color.parseColor("#" + entity.bg_color));
            }
        }
    }
}
