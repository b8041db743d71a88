/*
 * Shows a paged list of topics and returns the one the user taps to the calling screen. onCreate
 * makes this screen the delegate of YPActivityListModel and starts the first load, then sets up
 * the adapter and recycler. Each reply reaches onResponse, which pushes the model's list into the
 * adapter and then either re-arms load-more or closes it with a footer. The adapter's load-more
 * callback, onLoadMoreRequested, asks the model for the next page, so paging state lives in the
 * model while the adapter only displays it.
 */
package cn.dordefen.square.publishdynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.base.BaseQuickAdapter;
import cn.dordefen.base.MyDecoration;
import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;

import m.dordefen.cn.R;

public class YPActivityListActivity extends YPBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{

    private YPActivityListModel activityModel;
    private YPActivityListAdapter adapter;
    @InjectView(R.id.activity_list_recycler)
    RecyclerView recycler;
    @InjectView(R.id.title_txt)
    TextView title;
    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypactivity_list);
        ButterKnife.inject(this);
            title.setText("话题");
            activityModel = new YPActivityListModel(this);
            activityModel.setDelegate(this);
            activityModel.load();


            adapter = new YPActivityListAdapter(this);
            adapter.openLoadAnimation();
            adapter.setOnLoadMoreListener(this);
            recycler.setLayoutManager(new LinearLayoutManager(this));
            recycler.setAdapter(adapter);
        recycler.addItemDecoration(new MyDecoration(this, 0,R.drawable.activity_divider));
        //选中话题后返回
            adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    YPActivityItemEntity actItem = (YPActivityItemEntity) adapter.getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("activity", actItem.name);


                    setResult(RESULT_OK, intent);
                    YPActivityListActivity.this.finish();

                }
            });
        }

    @OnClick({R.id.back_img})
    void Onclick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
        public void onResponse(boolean isSuccess, YPBaseModel model) {
            super.onResponse(isSuccess, model);
            // Replies from other models, and failed replies, leave the list unchanged.
            if (model == activityModel && isSuccess) {
                // On a load-more reply the model has already replaced dataEntity.list with its
                // accumulated activityList, so the whole list so far is handed to the adapter; on
                // a first load the fresh page is added.
                if (activityModel.hasLoadMore) {
                    adapter.setLoadData(activityModel.dataEntity.list);
                } else {
                    adapter.addData(activityModel.dataEntity.list);
                }
                if (activityModel.hasMore) {
                    adapter.notifyDataChangedAfterLoadMore(true);
                    // Load-more is re-armed after each reply that reports more data.
                    adapter.openLoadMore(10, true);
                } else {
                    closeLoadMore();
                }
            }
        }
        private void closeLoadMore(){
            adapter.notifyDataChangedAfterLoadMore(false);
            // The not_loading footer is inflated against the recycler's parent without attaching
            // it, then added as the adapter footer to mark the end of the list.
            View view = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) recycler.getParent(), false);
            adapter.addFooterView(view);
        }

        @Override
        public void onLoadMoreRequested() {
            activityModel.loadMore();
        }
}
