/*
 * Renders each topic entry into activity_item_layout: the key, introduction and join count go to
 * text views, and background is loaded as an image. Null fields are written as empty text, or as
 * the default portrait drawable for the image, so a reused row never keeps a previous entry's
 * values.
 */
package cn.dordefen.square.publishdynamic;

import android.content.Context;

import cn.dordefen.base.BaseQuickAdapter;
import cn.dordefen.base.BaseViewHolder;

import m.dordefen.cn.R;

public class YPActivityListAdapter extends BaseQuickAdapter<YPActivityItemEntity> {

    public YPActivityListAdapter(Context context) {
        super(context, R.layout.activity_item_layout, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, YPActivityItemEntity item) {
        // Registers the whole row as a child-click target; this is what fires the activity's
        // item-child-click handler that returns the selection.
        helper.setOnClickListener(R.id.activity_item_layout, new BaseQuickAdapter.OnItemChildClickListener());
        if (item.key != null) {
            helper.setText(R.id.activity_item_name, item.key);
        }else {
            helper.setText(R.id.activity_item_name, "");
        }
        if (item.introduction != null) {
            helper.setText(R.id.activity_item_into, item.introduction);
        }else {
            helper.setText(R.id.activity_item_into, "");
        }
        if (item.background != null) {
            helper.LoadImage(R.id.activity_item_img, item.background);
        }else {
            helper.setImageResource(R.id.activity_item_img, R.drawable.img_portrait_default2x);
        }
        if (item.join_num != null) {
            helper.setText(R.id.activity_item_hot_num, item.join_num);
        }else {
            helper.setText(R.id.activity_item_hot_num, "");
        }
    }
}
