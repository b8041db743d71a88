/*
 * Shows the top three entries of a weekly ranking as a header and opens a user's page when one of
 * them is tapped. setData takes a YPWeekRankEntity and keeps up to its first three rank_list
 * entries in firstEntity, secondEntity and thirdlyEntity. It writes their portrait, age, name and
 * score into the injected views and shows or hides the second and third slots by list length. The
 * constructor injects the views and makes the holder the click listener of the three slot
 * containers, so onClick reads whichever entries the last setData stored. Each tap logs a Umeng
 * analytics event through MobclickAgent before starting YPUserActivity.
 */
package cn.dordefen.home.rank;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.common.StringUtils;
import cn.dordefen.commonUI.RoundImageView;
import cn.dordefen.home.homeentity.YPRankItemEntity;
import cn.dordefen.home.homeentity.YPWeekRankEntity;
import cn.dordefen.square.usermainpage.YPUserActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import m.dordefen.cn.R;

/**
 * Acts as its own OnClickListener, so one onClick tells the three slots apart by view id.
 */
public class YPRankHeadViewHolder extends YPBaseViewHolder implements View.OnClickListener{
    /**
     * Filled by the injector class, which needs these fields non-private. Each slot has a
     * portrait, a container, and age, name and score texts.
     */
    @InjectView(R.id.rank_head_first_portrait)
    RoundImageView firstPortrait;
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
    @InjectView(R.id.rank_head_second)
    RelativeLayout second;
    @InjectView(R.id.rank_head_second_name)
    TextView secondName;
    @InjectView(R.id.rank_head_second_age)
    TextView secondAge;
    @InjectView(R.id.rank_head_second_score)
    TextView secondScore;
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

    private YPWeekRankEntity entity;
    /**
     * Entries bound to each slot by setData. onClick reads them to find the user to open, and each
     * stays null until a list long enough to reach that slot has been bound.
     */
    private YPRankItemEntity firstEntity;
    private YPRankItemEntity secondEntity;
    private YPRankItemEntity thirdlyEntity;

    public YPRankHeadViewHolder(View itemView, Context context) {
        super(itemView, context);
        // Must run before the listener calls below. Until it does, first, second and thirdly are
        // null and setOnClickListener would throw.
        ButterKnife.inject(this, itemView);
        // Clicks register on the whole slot container, not only on the portrait as in the list row
        // holder.
        first.setOnClickListener(this);
        second.setOnClickListener(this);
        thirdly.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The intent is built before the tapped slot is known. Each case adds the user_id extra
        // only when its entry has a non-empty id.
        Intent intent = new Intent(context, YPUserActivity.class);
        // A switch on ids requires the R.id values to be compile-time constants.
        switch (v.getId()){
            case R.id.rank_head_first:
                // Checks for a null entry, then a null user_info, then an empty id. Short-circuit
                // && stops later checks from dereferencing null. For example, an entry that
                // arrived without user_info adds no extra and logs no event.
                if(firstEntity != null && firstEntity.user_info != null && !StringUtils.isEmpty(firstEntity.user_info.user_id)){
                    intent.putExtra("user_id", firstEntity.user_info.user_id);
                    HashMap<String,String> maps = new HashMap<String,String>();
                    maps.put("user_id",firstEntity.user_info.user_id);
                    // Logs rank_avatar with the tapped user's id as its only attribute. The three
                    // cases differ only in which entry they read.
                    MobclickAgent.onEvent(context,"rank_avatar",maps);
                }
                break;
            case R.id.rank_head_second:
                if(secondEntity != null && secondEntity.user_info != null && !StringUtils.isEmpty(secondEntity.user_info.user_id)){
                    intent.putExtra("user_id", secondEntity.user_info.user_id);
                    HashMap<String,String> maps = new HashMap<String,String>();
                    maps.put("user_id",secondEntity.user_info.user_id);
                    MobclickAgent.onEvent(context,"rank_avatar",maps);
                }
                break;
            case R.id.rank_head_thirdly:
                if(thirdlyEntity != null && thirdlyEntity.user_info != null && !StringUtils.isEmpty(thirdlyEntity.user_info.user_id)){
                    intent.putExtra("user_id", thirdlyEntity.user_info.user_id);
                    HashMap<String,String> maps = new HashMap<String,String>();
                    maps.put("user_id",thirdlyEntity.user_info.user_id);
                    MobclickAgent.onEvent(context,"rank_avatar",maps);
                }
                break;
        }

        context.startActivity(intent);
    }

    /**
     * Binds the header. Any other data type, or null, is ignored and leaves the views as they
     * were.
     */
    @Override
    public void setData(Object data) {
        if(data instanceof YPWeekRankEntity){
            entity = (YPWeekRankEntity) data;
            // A null or empty rank_list returns without touching any view, so the header keeps its
            // previous content.
            if(entity.rank_list != null && entity.rank_list.size()>0){
                int len = entity.rank_list.size();
                // Branches on list length. 1 shows only the first slot, 2 shows first and second,
                // and 3 or more shows all three and ignores entries past index 2. The first slot's
                // visibility is never changed here.
                if(len == 1){
                    firstEntity = entity.rank_list.get(0);
                    // Each field is set only when non-empty, so an empty value leaves the text or
                    // image from an earlier bind in place. A null user_info skips the score as
                    // well, even though the score comes from the entry itself.
                    if(firstEntity.user_info != null){
                        if(!StringUtils.isEmpty(firstEntity.user_info.portrait)) {
                            firstPortrait.loadNetImage(firstEntity.user_info.portrait);
                        }
                        if(!StringUtils.isEmpty(firstEntity.user_info.age)) {
                            firstAge.setText(firstEntity.user_info.age);
                        }
                        if(!StringUtils.isEmpty(firstEntity.user_info.user_name)) {
                            firstName.setText(firstEntity.user_info.user_name);
                        }
                        if(!StringUtils.isEmpty(firstEntity.average_score)) {
                            // Appends the unit suffix to the raw string with no formatting. "8.50"
                            // keeps its trailing zero, followed by the suffix.
                            firstScore.setText(firstEntity.average_score + "分");
                        }
                    }
                    // GONE takes the missing slots out of layout, not just out of sight.
                    second.setVisibility(View.GONE);
                    thirdly.setVisibility(View.GONE);
                }else if(len == 2){
                    firstEntity = entity.rank_list.get(0);
                    if(firstEntity.user_info != null){
                        if(!StringUtils.isEmpty(firstEntity.user_info.portrait)) {
                            firstPortrait.loadNetImage(firstEntity.user_info.portrait);
                        }
                        if(!StringUtils.isEmpty(firstEntity.user_info.age)) {
                            firstAge.setText(firstEntity.user_info.age);
                        }
                        if(!StringUtils.isEmpty(firstEntity.user_info.user_name)) {
                            firstName.setText(firstEntity.user_info.user_name);
                        }
                        if(!StringUtils.isEmpty(firstEntity.average_score)) {
                            firstScore.setText(firstEntity.average_score + "分");
                        }
                    }
                    // Only indexes 0 and 1 are read in this branch, so get stays in range when len
                    // is 2.
                    secondEntity = entity.rank_list.get(1);
                    if(secondEntity.user_info != null){
                        if(!StringUtils.isEmpty(secondEntity.user_info.portrait)) {
                            secondPortrait.loadNetImage(secondEntity.user_info.portrait);
                        }
                        if(!StringUtils.isEmpty(secondEntity.user_info.age)) {
                            secondAge.setText(secondEntity.user_info.age);
                        }
                        if(!StringUtils.isEmpty(secondEntity.user_info.user_name)) {
                            secondName.setText(secondEntity.user_info.user_name);
                        }
                        if(!StringUtils.isEmpty(secondEntity.average_score)) {
                            secondScore.setText(secondEntity.average_score + "分");
                        }
                    }
                    // Visibility is set in every branch because an earlier setData with a shorter
                    // list may have hidden these slots.
                    second.setVisibility(View.VISIBLE);
                    thirdly.setVisibility(View.GONE);
                }else if(len > 2){
                    // Here both slots are made visible before binding instead of after. The result
                    // is the same, since visibility and content are set independently.
                    second.setVisibility(View.VISIBLE);
                    thirdly.setVisibility(View.VISIBLE);
                    firstEntity = entity.rank_list.get(0);
                    if(firstEntity.user_info != null){
                        if(!StringUtils.isEmpty(firstEntity.user_info.portrait)) {
                            firstPortrait.loadNetImage(firstEntity.user_info.portrait);
                        }
                        if(!StringUtils.isEmpty(firstEntity.user_info.age)) {
                            firstAge.setText(firstEntity.user_info.age);
                        }
                        if(!StringUtils.isEmpty(firstEntity.user_info.user_name)) {
                            firstName.setText(firstEntity.user_info.user_name);
                        }
                        if(!StringUtils.isEmpty(firstEntity.average_score)) {
                            firstScore.setText(firstEntity.average_score + "分");
                        }
                    }
                    secondEntity = entity.rank_list.get(1);
                    if(secondEntity.user_info != null){
                        if(!StringUtils.isEmpty(secondEntity.user_info.portrait)) {
                            secondPortrait.loadNetImage(secondEntity.user_info.portrait);
                        }
                        if(!StringUtils.isEmpty(secondEntity.user_info.age)) {
                            secondAge.setText(secondEntity.user_info.age);
                        }
                        if(!StringUtils.isEmpty(secondEntity.user_info.user_name)) {
                            secondName.setText(secondEntity.user_info.user_name);
                        }
                        if(!StringUtils.isEmpty(secondEntity.average_score)) {
                            secondScore.setText(secondEntity.average_score + "分");
                        }
                    }
                    // Index 2 is the last one read. With ten entries, for example, the remaining
                    // seven are never read by this header.
                    thirdlyEntity = entity.rank_list.get(2);
                    if(thirdlyEntity.user_info != null){
                        if(!StringUtils.isEmpty(thirdlyEntity.user_info.portrait)) {
                            thirdlyPortrait.loadNetImage(thirdlyEntity.user_info.portrait);
                        }
                        if(!StringUtils.isEmpty(thirdlyEntity.user_info.age)) {
                            thirdlyAge.setText(thirdlyEntity.user_info.age);
                        }
                        if(!StringUtils.isEmpty(thirdlyEntity.user_info.user_name)) {
                            thirdlyName.setText(thirdlyEntity.user_info.user_name);
                        }
                        if(!StringUtils.isEmpty(thirdlyEntity.average_score)) {
                            thirdlyScore.setText(thirdlyEntity.average_score + "分");
                        }
                    }
                }
            }
        }
    }
}
