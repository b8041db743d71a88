/*
 * Shows one entry of a ranking list as a row and opens that user's page when its portrait is
 * tapped. setData stores the bound YPRankItemEntity and writes its portrait, age, name, score and
 * rank, blanking any that are empty. The portrait listener set up in the constructor reads the
 * stored entry at click time, so a tap acts on the most recently bound entry.
 */
package cn.dordefen.home.rank;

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

public class YPRankItemViewHolder extends YPBaseViewHolder {

    @InjectView(R.id.total_ranking)
    TextView ranking;
    @InjectView(R.id.total_rank_list_age)
    TextView age;
    @InjectView(R.id.total_rank_list_name)
    TextView name;
    @InjectView(R.id.total_rank_list_portrait)
    RoundImageView portrait;
    @InjectView(R.id.total_rank_list_score)
    TextView score;
    private YPRankItemEntity entity;

    /**
     * context is final so the anonymous listener below can capture it for the analytics call and
     * the intent.
     */
    public YPRankItemViewHolder(View itemView, final Context context) {
        super(itemView, context);
        ButterKnife.inject(this, itemView);
        // Only the portrait reacts to taps in a list row, whereas the header reacts to a tap
        // anywhere on a slot.
        portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap whose entry has no user_info or an empty user_id does nothing: no event is
                // logged and no screen opens.
                if(entity.user_info != null && !StringUtils.isEmpty(entity.user_info.user_id)) {
                    HashMap<String,String> maps = new HashMap<String,String>();
                    maps.put("user_id",entity.user_info.user_id);
                    // Logs the same rank_avatar event as the header, keyed by user id, before
                    // starting the profile screen.
                    MobclickAgent.onEvent(context,"rank_avatar",maps);
                    Intent intent = new Intent(context, YPUserActivity.class);
                    intent.putExtra("user_id", entity.user_info.user_id);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void setData(Object data) {
        // Other data types and null are ignored, leaving both the views and the stored entry
        // unchanged.
        if(data instanceof YPRankItemEntity){
            entity = (YPRankItemEntity) data;
            // Unlike the header, this holder sets score and rank even when user_info is null.
            // Empty values clear the current text and image.
            if(entity.user_info != null) {
                if(!StringUtils.isEmpty(entity.user_info.portrait)) {
                    portrait.loadNetImage(entity.user_info.portrait);
                } else {
                    portrait.setImageDrawable(null);
                }
                if(!StringUtils.isEmpty(entity.user_info.age)) {
                    age.setText(entity.user_info.age);
                } else {
                    age.setText("");
                }
                if(!StringUtils.isEmpty(entity.user_info.user_name)) {
                    name.setText(entity.user_info.user_name);
                } else {
                    name.setText("");
                }
            } else {
                portrait.setImageDrawable(null);
                age.setText("");
                name.setText("");
            }

            // The score is the raw string plus the unit suffix; "92", for example, shows as 92
            // followed by it.
            if(!StringUtils.isEmpty(entity.average_score)) {
                score.setText(entity.average_score + "分");
            } else {
                score.setText("");
            }
            // The rank string is shown as given, with no ordinal or suffix added.
            if(!StringUtils.isEmpty(entity.rank)) {
                ranking.setText(entity.rank);
            } else {
                ranking.setText("");
            }

        }
    }
}
