/*
 * Shows one row of the reading flower ranking and opens that user's page when the portrait is
 * tapped. setData stores the bound YPRankItemEntity in entity and fills the row. The click
 * listener set in the constructor reads entity when the tap happens, so it acts on the most recent
 * bind.
 */
package cn.dordefen.home.read;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.common.StringUtils;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.home.homeentity.YPRankItemEntity;
import cn.dordefen.square.usermainpage.YPUserActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import m.dordefen.cn.R;

/***
 * 阅读排行榜的列表项
 */
public class YPReadRankViewHolder extends YPBaseViewHolder{
    @InjectView(R.id.read_rank_item_num)
    TextView rankNum;
    @InjectView(R.id.read_rank_item_portrait)
    RoundImageView portrait;
    @InjectView(R.id.read_rank_item_name)
    TextView itemName;
    @InjectView(R.id.read_rank_item_age)
    TextView itemAge;
    @InjectView(R.id.read_rank_item_flower_num)
    TextView flowerNum;
    private YPRankItemEntity entity;
    public YPReadRankViewHolder(View itemView, final Context context) {
        super(itemView, context);
        ButterKnife.inject(this, itemView);
        // This is a plain listener, not ButterKnife's debounced one, so each of several fast taps
        // starts the activity.
        portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when the entry has no user_info or an empty user_id. Otherwise
                // the analytics event is logged before the page is opened, with the id passed as
                // the "user_id" extra.
                if(entity.user_info!=null&&!StringUtils.isEmpty(entity.user_info.user_id)){
                    HashMap<String,String> map = new HashMap<String,String>();
                    map.put("user_id",entity.user_info.user_id);
                    MobclickAgent.onEvent(context,"rank_avatar",map);
                    Intent intent = new Intent(context,YPUserActivity.class);
                    intent.putExtra("user_id",entity.user_info.user_id);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void setData(Object object) {
        if(object instanceof YPRankItemEntity){
            entity = (YPRankItemEntity) object;
            // Only null is checked here, so empty strings are still shown. A null name, age or rank
            // clears the text the reused row already had.
            if(entity.user_info!=null){
                if(entity.user_info.portrait!=null){
                    portrait.loadNetImage(entity.user_info.portrait);
                }else{
                    portrait.setImageResource(R.drawable.img_portrait_default2x);
                }
                if(entity.user_info.user_name!=null){
                    itemName.setText(entity.user_info.user_name);
                }else{
                    itemName.setText("");
                }
                if(entity.user_info.age!=null){
                    itemAge.setText(entity.user_info.age);
                }else{
                    itemAge.setText("");
                }
            }else{
                portrait.setImageResource(R.drawable.img_portrait_default2x);
                itemName.setText("");
                itemAge.setText("");
            }
            // Unlike name, age and rank, a null flower count is not cleared, so the row keeps the
            // text from its previous bind.
            if(entity.flower_num_show!=null){
                flowerNum.setText(entity.flower_num_show);
            }
            if(entity.rank!=null){
                rankNum.setText(entity.rank);
            }else{
                rankNum.setText("");
            }
        }
    }
}
