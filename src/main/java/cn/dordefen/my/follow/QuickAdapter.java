/*
 * Turns YPUserEntity items into follow_item rows for BaseQuickAdapter. convert sets the name,
 * round portrait and intro, and attaches a child-click listener to the row root. It then picks one
 * badge image from the official and member flags. The second constructor passes null as the data
 * list.
 */
package cn.dordefen.my.follow;

import android.content.Context;

import cn.dordefen.base.BaseQuickAdapter;
import cn.dordefen.base.BaseViewHolder;
import cn.dordefen.common.StringUtils;

import java.util.List;

import m.dordefen.cn.R;

public class QuickAdapter extends BaseQuickAdapter<YPUserEntity> {

    public QuickAdapter(Context context,List<YPUserEntity> data) {
        super(context,R.layout.follow_item, data);
    }

    public QuickAdapter(Context context) {
        super(context,R.layout.follow_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, YPUserEntity item) {
        helper.setText(R.id.follow_item_name, item.user_name)
                .LoadRoundImage(R.id.follow_item_portrait, item.portrait)
                .setOnClickListener(R.id.follow_item_root,new BaseQuickAdapter.OnItemChildClickListener())
                .setText(R.id.follow_item_intro,item.intro);

        // official badge takes precedence over the member badge
        if (!StringUtils.isEmpty(item.is_official) && Integer.parseInt(item.is_official) == 1) {
            // A flag counts only when it parses to exactly 1; a non-empty value that is not a
            // number makes Integer.parseInt throw.
            helper.setVisible(R.id.follow_item_is_official,true);
            helper.setImageResource(R.id.follow_item_is_official,R.drawable.img_my_official2x);
        } else if(!StringUtils.isEmpty(item.is_member) && Integer.parseInt(item.is_member) == 1) {
            helper.setVisible(R.id.follow_item_is_official,true);
            helper.setImageResource(R.id.follow_item_is_official,R.drawable.img_my_vip2x);
        } else {
            // Hiding the badge matters because a recycled row may still show the previous item's
            // badge.
            helper.setVisible(R.id.follow_item_is_official,false);
        }
    }
}
