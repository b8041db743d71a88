/*
 * A view holder for the activity header whose setData ignores its argument, so it binds nothing.
 */
package cn.dordefen.square.activity;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseViewHolder;

public class YPActivityHeadViewHolder extends YPBaseViewHolder{

    public YPActivityHeadViewHolder(View itemView, Context context) {
        super(itemView, context);

    }

    @Override
    public void setData(Object data) {
    }
}
