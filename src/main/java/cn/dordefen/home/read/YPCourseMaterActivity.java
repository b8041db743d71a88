/*
 * Shows the list of reading course materials and opens a course's list when a row is tapped.
 * onCreate builds a YPCourseMaterModel and starts loading. The model's reply arrives in
 * onResponse, which copies the merged materials into both materialList, used for taps, and the
 * adapter, used for drawing. Pull-to-refresh and load-more call load and loadMore on the model.
 * The activity listens on EventBus between onCreate and onDestroy and reloads when the account
 * changes; users who are not logged in are sent to the login screen instead of a course.
 */
package cn.dordefen.home.read;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.XListView;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.login.YPLoginActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import m.dordefen.cn.R;

public class YPCourseMaterActivity extends YPBaseActivity implements XListView.IXListViewListener,AdapterView.OnItemClickListener{

    @InjectView(R.id.activity_course_mater_listView)
    XListView xListView;
    @InjectView(R.id.title_txt)
    TextView title;

    private YPCourseMaterModel model;
    private YPCourseMaterAdapter adapter;
    private ArrayList<YPCourseMaterItemEntity> materialList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypcourse_mater);

        ButterKnife.inject(this);

        title.setText("绘本跟读");

        model = new YPCourseMaterModel(this);
        model.load();
        model.setDelegate(this);

        // Both pull gestures start disabled; onResponse turns refresh on after a reply and turns
        // load-more on while the model reports more pages.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setXListViewListener(this);
        xListView.setDividerHeight(0);
        adapter = new YPCourseMaterAdapter(this);
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(this);

        // Registration here is paired with unregister in onDestroy, so events are delivered
        // between those two calls.
        EventBus.getDefault().register(this);

    }

    @OnClick({R.id.back_img,R.id.activity_course_mater_rank})
    void OnClick(View view){
        switch (view.getId()){
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.activity_course_mater_rank://跟读排行榜
                Intent intent = new Intent(this,YPReadRankActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(YPEventBusEvent event){
        // Other messages are ignored; a matching one reloads from the first page and replaces the
        // list.
        if (event.getMsg().equals("ACCOUNT_UPDATE_NOTIFICATION")){//账号信息更新
            model.load();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);
        // The parameter shadows the field; this identity check skips replies from other models
        // that the base activity passes here.
        if (model == this.model){
            xListView.setPullRefreshEnable(true);
            xListView.stopRefresh();
            xListView.stopLoadMore();
            if (isSuccess){
                // A successful reply without materials keeps the current rows, while hasMore is
                // still applied.
                if (this.model.dataEntity != null && this.model.dataEntity.materialList != null){
                    materialList.clear();
                    materialList.addAll(this.model.dataEntity.materialList);
                    adapter.setData(this.model.dataEntity.materialList);
                }
                if (this.model.hasMore){
                    xListView.setPullLoadEnable(true);
                }else{
                    xListView.setPullLoadEnable(false);
                }

            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted down by one, so position 0 maps to no material; the range check
        // drops anything outside materialList.
        int realPosition = position - 1;
        if (YPAccountManager.getInstance().isLogin()) {
            if (realPosition >= 0 && realPosition < materialList.size()) {
                YPCourseMaterItemEntity itemEntity = materialList.get(realPosition);
                if (itemEntity.cs_id != null) {
                    Intent intent = new Intent(this, YPCourseListActivity.class);
                    intent.putExtra("cs_id", itemEntity.cs_id);
                    startActivity(intent);
                }
            }
        }else{//未登录
            Intent intent = new Intent(this,YPLoginActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public void onRefresh() {
        model.load();
    }

    @Override
    public void onLoadMore() {
        model.loadMore();
    }
}
