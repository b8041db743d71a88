/*
 * Feeds the purchase list one row per section, each inflated from pay_layout into a
 * YPPayViewHolder. Every row is given the whole product list entity, which setData replaces before
 * refreshing the list.
 */
package cn.dordefen.payment;

import android.content.Context;
import android.view.View;

import cn.dordefen.baselib.ui.YPBaseAdapter;
import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.payment.payentity.YPProductListEntity;

import m.dordefen.cn.R;

/**
 * 点评服务购买界面
 */

public class YPPayAdapter extends YPBaseAdapter {

    private YPProductListEntity dataEntity;

    public YPPayAdapter(Context context) {
        super(context);
    }

    public void setData(YPProductListEntity entity) {
        // A null entity is ignored, so the previous data stays on screen.
        if (entity != null) {
            dataEntity = entity;
            notifyDataSetChanged();
        }
    }


    @Override
    public int getRowCount(int section) {
        return 1;
    }

    @Override
    public int getLayoutId(int section, int row) {
        return R.layout.pay_layout;
    }

    @Override
    public YPBaseViewHolder getViewHolder(int section, int row, View contentView) {
        return new YPPayViewHolder(contentView, context);
    }

    @Override
    public void viewHolderNeedUpdateData(int section, int row, YPBaseViewHolder holder) {
        // Before the first non-null setData, the holder receives null.
        holder.setData(dataEntity);
    }
}
