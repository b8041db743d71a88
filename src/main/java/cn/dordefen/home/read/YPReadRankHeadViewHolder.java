/*
 * Shows the top three entries of the reading flower ranking in a header row, and opens a user's
 * page when one of their portraits is tapped. The constructor binds the views through the
 * generated injector. setData copies up to three YPRankItemEntity objects from the ranking into
 * the first, second and third slots and keeps them in fields. OnClick reads those fields back to
 * find the tapped user's id, so setData must run before a tap can carry a user id.
 */
package cn.dordefen.home.read;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.common.StringUtils;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.home.homeentity.YPRankItemEntity;
import cn.dordefen.square.usermainpage.YPUserActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import m.dordefen.cn.R;

/***
 * 阅读排行榜的头部（前三名）
 */
public class YPReadRankHeadViewHolder extends YPBaseViewHolder {
    @InjectView(R.id.rank_head_first_portrait)
    RoundImageView firstPortrait;//第一个头像
    @InjectView(R.id.rank_head_first)
    RelativeLayout first;
    @InjectView(R.id.rank_head_first_age)
    TextView firstAge;
    @InjectView(R.id.rank_head_first_name)
    TextView firstName;
    @InjectView(R.id.rank_head_first_score)
    TextView firstScore;

    @InjectView(R.id.rank_head_second_portrait)
    RoundImageView secondPortrait;
    /**
     * Shown or hidden by setData depending on whether the ranking has at least two entries.
     */
    @InjectView(R.id.rank_head_second)
    RelativeLayout second;
    @InjectView(R.id.rank_head_second_name)
    TextView secondName;
    @InjectView(R.id.rank_head_second_age)
    TextView secondAge;
    @InjectView(R.id.rank_head_second_score)
    TextView secondScore;

    /**
     * Shown only when the ranking has three or more entries.
     */
    @InjectView(R.id.rank_head_thirdly)
    RelativeLayout thirdly;
    @InjectView(R.id.rank_head_thirdly_portrait)
    RoundImageView thirdlyPortrait;
    @InjectView(R.id.rank_head_thirdly_age)
    TextView thirdlyAge;
    @InjectView(R.id.rank_head_thirdly_name)
    TextView thirdlyName;
    @InjectView(R.id.rank_head_thirdly_score)
    TextView thirdlyScore;
    /**
     * Last ranking bound by setData; only its flower_list is read.
     */
    private YPReadRankEntity entity;
    /**
     * Entries at indexes 0, 1 and 2 of flower_list, kept for OnClick. A bind with a shorter list
     * overwrites only the slots it fills, so the others keep entries from an earlier bind.
     */
    private YPRankItemEntity firstEntity, secondEntity, thirdlyEntity;
    public YPReadRankHeadViewHolder(View itemView, Context context) {
        super(itemView, context);
        // Fills the annotated fields and attaches the portrait click listeners; setData and
        // OnClick both rely on them.
        ButterKnife.inject(this, itemView);
    }
    /**
     * The three portrait ids listed here get a debounced listener from the generated injector, and
     * that listener calls this method.
     */
    @OnClick({R.id.rank_head_second_portrait,R.id.rank_head_first_portrait,R.id.rank_head_thirdly_portrait})
    void OnClick(View view){
        // The intent is created before the switch and started after it in every case. When the
        // tapped slot has no entity, no user_info or an empty user_id, it is started without a
        // "user_id" extra.
        Intent intent = new Intent(context,YPUserActivity.class);
        // Stays null unless a user id is found; it then carries only that id as the analytics
        // event attribute.
        HashMap<String,String> map = null;
        switch (view.getId()){
            case R.id.rank_head_first_portrait:
                if(firstEntity != null&&firstEntity.user_info != null&&!StringUtils.isEmpty(firstEntity.user_info.user_id)) {
                    intent.putExtra("user_id", firstEntity.user_info.user_id);
                    map = new HashMap<String,String>();
                    map.put("user_id",firstEntity.user_info.user_id);
                    // All three slots log the same "rank_avatar" event, so the event records the
                    // user id but not the rank.
                    MobclickAgent.onEvent(context,"rank_avatar",map);
                }
                break;
            case R.id.rank_head_second_portrait:
                if(secondEntity != null&&secondEntity.user_info != null&&!StringUtils.isEmpty(secondEntity.user_info.user_id)) {
                    intent.putExtra("user_id", secondEntity.user_info.user_id);
                    map = new HashMap<String,String>();
                    map.put("user_id",secondEntity.user_info.user_id);
                    MobclickAgent.onEvent(context,"rank_avatar",map);
                }
                break;
            case R.id.rank_head_thirdly_portrait:
                if(thirdlyEntity != null&&thirdlyEntity.user_info != null&&!StringUtils.isEmpty(thirdlyEntity.user_info.user_id)) {
                    intent.putExtra("user_id", thirdlyEntity.user_info.user_id);
                    map = new HashMap<String,String>();
                    map.put("user_id",thirdlyEntity.user_info.user_id);
                    MobclickAgent.onEvent(context,"rank_avatar",map);
                }
                break;
        }
        context.startActivity(intent);
    }
    @Override
    public void setData(Object object) {
        // Any other object type is ignored, and the views keep what they showed before.
        if(object instanceof YPReadRankEntity){
            entity = (YPReadRankEntity) object;
            // A null or empty flower_list changes nothing, visibility included.
            if(entity.flower_list!=null&&entity.flower_list.size()>0){
                // The size picks how many slots to fill. For example, 5 entries take the len > 2
                // branch and fill slots from indexes 0 to 2; entries from index 3 on are not shown
                // here.
                int len = entity.flower_list.size();
                if(len == 1){
                    firstEntity = entity.flower_list.get(0);
                    // With user_info null the slot keeps the image and texts from the previous
                    // bind. Each field below is also set only when non-empty, so an empty value
                    // keeps the old text rather than clearing it.
                    if(firstEntity.user_info!=null){
                        if(!StringUtils.isEmpty(firstEntity.user_info.portrait)){
                            firstPortrait.loadNetImage(firstEntity.user_info.portrait);
                        }
                        if(!StringUtils.isEmpty(firstEntity.user_info.age)){
                            firstAge.setText(firstEntity.user_info.age);
                        }
                        if(!StringUtils.isEmpty(firstEntity.user_info.user_name)){
                            firstName.setText(firstEntity.user_info.user_name);
                        }
                        if(!StringUtils.isEmpty(firstEntity.flower_num_show)){
                            firstScore.setText(firstEntity.flower_num_show);
                        }
                    }
                    // With one entry the second and third slots are hidden. A later bind with more
                    // entries makes them visible again.
                    second.setVisibility(View.GONE);
                    thirdly.setVisibility(View.GONE);
                }else if(len == 2){
                    firstEntity = entity.flower_list.get(0);
                    if(firstEntity.user_info!=null){
                        if(!StringUtils.isEmpty(firstEntity.user_info.portrait)){
                            firstPortrait.loadNetImage(firstEntity.user_info.portrait);
                        }
                        if(!StringUtils.isEmpty(firstEntity.user_info.age)){
                            firstAge.setText(firstEntity.user_info.age);
                        }
                        if(!StringUtils.isEmpty(firstEntity.user_info.user_name)){
                            firstName.setText(firstEntity.user_info.user_name);
                        }
                        if(!StringUtils.isEmpty(firstEntity.flower_num_show)){
                            firstScore.setText(firstEntity.flower_num_show);
                        }
                    }
                    // Index 1 exists here because len is exactly 2.
                    secondEntity = entity.flower_list.get(1);
                    if(secondEntity.user_info!=null){
                        if(!StringUtils.isEmpty(secondEntity.user_info.portrait)){
                            secondPortrait.loadNetImage(secondEntity.user_info.portrait);
                        }
                        if(!StringUtils.isEmpty(secondEntity.user_info.age)){
                            secondAge.setText(secondEntity.user_info.age);
                        }
                        if(!StringUtils.isEmpty(secondEntity.user_info.user_name)){
                            secondName.setText(secondEntity.user_info.user_name);
                        }
                        if(!StringUtils.isEmpty(secondEntity.flower_num_show)){
                            secondScore.setText(secondEntity.flower_num_show);
                        }
                    }
                    // Made visible again in case an earlier one-entry bind hid it.
                    second.setVisibility(View.VISIBLE);
                    thirdly.setVisibility(View.GONE);
                }else if(len >2){
                    // Both containers are shown before filling, which undoes any hiding done by an
                    // earlier shorter list.
                    second.setVisibility(View.VISIBLE);
                    thirdly.setVisibility(View.VISIBLE);
                    firstEntity = entity.flower_list.get(0);
                    if(firstEntity.user_info!=null){
                        if(!StringUtils.isEmpty(firstEntity.user_info.portrait)){
                            firstPortrait.loadNetImage(firstEntity.user_info.portrait);
                        }
                        if(!StringUtils.isEmpty(firstEntity.user_info.age)){
                            firstAge.setText(firstEntity.user_info.age);
                        }
                        if(!StringUtils.isEmpty(firstEntity.user_info.user_name)){
                            firstName.setText(firstEntity.user_info.user_name);
                        }
                        if(!StringUtils.isEmpty(firstEntity.flower_num_show)){
                            firstScore.setText(firstEntity.flower_num_show);
                        }
                    }
                    secondEntity = entity.flower_list.get(1);
                    if(secondEntity.user_info!=null){
                        if(!StringUtils.isEmpty(secondEntity.user_info.portrait)){
                            secondPortrait.loadNetImage(secondEntity.user_info.portrait);
                        }
                        if(!StringUtils.isEmpty(secondEntity.user_info.age)){
                            secondAge.setText(secondEntity.user_info.age);
                        }
                        if(!StringUtils.isEmpty(secondEntity.user_info.user_name)){
                            secondName.setText(secondEntity.user_info.user_name);
                        }
                        if(!StringUtils.isEmpty(secondEntity.flower_num_show)){
                            secondScore.setText(secondEntity.flower_num_show);
                        }
                    }
                    // Index 2 exists because len > 2; entries after it are skipped.
                    thirdlyEntity = entity.flower_list.get(2);
                    if(thirdlyEntity.user_info!=null){
                        if(!StringUtils.isEmpty(thirdlyEntity.user_info.portrait)){
                            thirdlyPortrait.loadNetImage(thirdlyEntity.user_info.portrait);
                        }
                        if(!StringUtils.isEmpty(thirdlyEntity.user_info.age)){
                            thirdlyAge.setText(thirdlyEntity.user_info.age);
                        }
                        if(!StringUtils.isEmpty(thirdlyEntity.user_info.user_name)){
                            thirdlyName.setText(thirdlyEntity.user_info.user_name);
                        }
                        if(!StringUtils.isEmpty(thirdlyEntity.flower_num_show)){
                            thirdlyScore.setText(thirdlyEntity.flower_num_show);
                        }
                    }
                }
            }
        }
    }
}
