/*
 * Medal row holder. The constructor hands the row view and context to YPBaseViewHolder, then
 * injects this holder's annotated views from that view.
 */
package cn.dordefen.my.allmedal;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.square.squareentity.YPMedalEntity;

public class YPAllMedalViewHolder extends YPBaseViewHolder {

    private YPMedalEntity entity;

    public YPAllMedalViewHolder(View view, Context context) {
        super(view, context);
        ButterKnife.inject(this, view);
    }

    @Override
    public void setData(Object data) {
        if (data instanceof YPMedalEntity) {
            YPMedalEntity entity = (YPMedalEntity) data;
        }
    }
}
