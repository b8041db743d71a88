/*
 * Screen showing the flower leaderboard: a list of ranked users, the viewer's own rank in a bottom
 * bar, and a hint view for short lists. A YPReadRankModel fetches the data and reports back
 * through onResponse, which feeds the adapter and fills the bottom bar. Pulling down reloads
 * through onRefresh.
 */
package cn.dordefen.home.read;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.XListView;
import cn.dordefen.common.StringUtils;
import cn.dordefen.commonUI.RoundImageView;

import m.dordefen.cn.R;

public class YPReadRankActivity extends YPBaseActivity implements XListView.IXListViewListener {
    @InjectView(R.id.title_txt)
    TextView title;
    @InjectView(R.id.activity_read_rank_list)
    XListView xListView;
    private YPReadRankModel  rankModel;
    private YPReadRankAdapter adapter;
    @InjectView(R.id.activity_read_my_rank)
    TextView          ranking;
    @InjectView(R.id.activity_read_my_portrait)
    RoundImageView    portrait;
    @InjectView(R.id.activity_read_my_beat)
    TextView          beat;
    @InjectView(R.id.activity_read_my_flower_num)
    TextView          flowerNum;
    @InjectView(R.id.activity_read_rank_bottom)
    RelativeLayout    root;
    @InjectView(R.id.activity_read_rank_null)
    TextView          totalNull;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypread_rank);
        // Views must be injected before the title and list are configured below.
        ButterKnife.inject(this);
        rankModel = new YPReadRankModel(this);
        // The delegate is set before load so that the response reaches this activity's onResponse.
        rankModel.setDelegate(this);
        rankModel.load();
        title.setText("小红花排行榜");
        adapter = new YPReadRankAdapter(this);
        xListView.setAdapter(adapter);
        xListView.setPullLoadEnable(false);
        // Both pull gestures start disabled; pull-to-refresh is turned on only after the first
        // response arrives, and loading more stays off.
        xListView.setPullRefreshEnable(false);
        xListView.setXListViewListener(this);
        xListView.setDividerHeight(0);

    }

    @OnClick(R.id.back_img)
    void OnClick(View v){
        // Only back_img is bound to this handler, so the switch has a single case.
        switch (v.getId()){
            case R.id.back_img:
                onBackPressed();
                break;
        }
    }

    /**
     * Fills the bottom bar from the viewer's rank and hides it when user_rank is null. An empty
     * string leaves its view with the previous content, so a reload with an empty value does not
     * blank that field.
     */
    private void setBottom(YPReadRankEntity entity) {
        if (entity.user_rank != null) {
            root.setVisibility(View.VISIBLE);
            if (entity.user_info != null && !StringUtils.isEmpty(entity.user_info.portrait)) {
                portrait.loadNetImage(entity.user_info.portrait);
            }
            if (!StringUtils.isEmpty(entity.user_rank.beat_content)) {
                beat.setText(entity.user_rank.beat_content);
            }
            if (!StringUtils.isEmpty(entity.user_rank.rank_show)) {
                ranking.setText(entity.user_rank.rank_show);
            }
            if (!StringUtils.isEmpty(entity.user_rank.flower_num_show)) {
                flowerNum.setText(entity.user_rank.flower_num_show);
            }
        } else {
            root.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);
        // Responses from other models are left to the base class.
        if (model == rankModel) {
            xListView.stopRefresh();
            xListView.setPullRefreshEnable(true);
            if (isSuccess) {
                adapter.setData(rankModel.dataEntity);
                // The first three entries go to the head section, so the hint shows for one to
                // three entries, hides above three, and stays as it was when the list is empty.
                if (rankModel.dataEntity.flower_list.size() > 3) {
                    totalNull.setVisibility(View.GONE);
                } else {
                    if(rankModel.dataEntity.flower_list.size()>0){
                        totalNull.setVisibility(View.VISIBLE);
                    }
                }
                setBottom(rankModel.dataEntity);
            }
        }
    }

    @Override
    public void onRefresh() {
        rankModel.load();

    }

    @Override
    public void onLoadMore() {

    }
}
