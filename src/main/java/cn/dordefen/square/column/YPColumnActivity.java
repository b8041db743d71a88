/*
 * Screen listing columns: onCreate inflates the layout, injects xListView, starts YPColumnModel's
 * first load and attaches a YPColumnAdapter. onResponse handles only that model's results; it
 * stops both spinners and turns on pull-to-refresh. On success it refills the adapter, sets the
 * screen title when one is present, and enables load-more only while hasMore is true. The pull
 * gestures call the model's load and loadMore.
 */
package cn.dordefen.square.column;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.base.YPAPPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.XListView;
import cn.dordefen.square.model.YPColumnModel;

import m.dordefen.cn.R;

public class YPColumnActivity extends YPAPPBaseActivity implements XListView.IXListViewListener {

    @InjectView(R.id.activity_column_XListView)
    XListView xListView;
    private YPColumnAdapter adapter;
    private YPColumnModel columnModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypcolumn);
        // Must follow setContentView so the list view can be found; every later use of xListView
        // depends on it.
        ButterKnife.inject(this);
        columnModel = new YPColumnModel(this);
        columnModel.setDelegate(this);
        columnModel.load();

        adapter = new YPColumnAdapter(this);
        xListView.setAdapter(adapter);

        xListView.setDividerHeight(0);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(false);
        // Both pulls stay off until the first response arrives.
        xListView.setPullRefreshEnable(false);
    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);
        if (model == columnModel) {
            xListView.stopRefresh();
            xListView.stopLoadMore();
            xListView.setPullRefreshEnable(true);
            if (isSuccess) {
                // setData ignores a null or empty list, so an empty response keeps the rows
                // already shown.
                adapter.setData(columnModel.dataEntity.list);
                // The adapter's setData does not notify, so the list is refreshed here.
                adapter.notifyDataSetChanged();
                if (columnModel.dataEntity.title!=null)
                this.setTitle(columnModel.dataEntity.title);
                if (columnModel.hasMore) {
                    xListView.setPullLoadEnable(true);
                } else {
                    xListView.setPullLoadEnable(false);
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        columnModel.loadMore();
    }

    @Override
    public void onRefresh() {
        columnModel.load();
    }
}
