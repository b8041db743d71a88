/*
 * Shows an activity's hot ranking in an XListView, with YPActivityHotModel supplying data and
 * YPTopicAdapter drawing rows. onInitLoadView builds the list and starts the first load for key,
 * so key must be set before the view is created. onResponse stops both spinners, enables
 * pull-to-refresh and, on success, gives the model's entity to the adapter in display state 3.
 * Pull-to-refresh reloads the first page and pull-up requests the next page with the same key.
 */
package cn.dordefen.square.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dordefen.base.YPAPPBaseFragment;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.XListView;

import m.dordefen.cn.R;

/**
 * 排行 Fragment
 */
public class YPRankFragment extends YPAPPBaseFragment implements XListView.IXListViewListener {
    private YPActivityHotModel model;
    private XListView xListView;
    private YPTopicAdapter adapter;
    public String key;

    @Override
    public void onInitLoadData() {

    }

    @Override
    public View onInitLoadView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item1, null);
        xListView = (XListView) view.findViewById(R.id.fragment_item1_listView);

        adapter = new YPTopicAdapter(getActivity());
        xListView.setAdapter(adapter);
        model = new YPActivityHotModel(getActivity());
        model.load(key);
        model.setDelegate(this);

        xListView.setDividerHeight(0);
        xListView.setXListViewListener(this);
        // Both pulls start disabled; onResponse turns refresh on and sets load-more from hasMore.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        return view;
    }

    @Override
    public void onResetData() {

    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);
        // Responses from any other model sharing this delegate are ignored.
        if (model == this.model){
            xListView.stopRefresh();
            xListView.stopLoadMore();
            xListView.setPullRefreshEnable(true);
            if (isSuccess){
                // The entity's feed_list is the model's accumulated list, so the adapter shows
                // every loaded page.
                adapter.setData(this.model.dataEntity,3);

                if (this.model.hasMore){
                    xListView.setPullLoadEnable(true);
                }else{
                    xListView.setPullLoadEnable(false);
                }
            }
        }
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        model.load(key);
    }

    //上啦加载
    @Override
    public void onLoadMore() {
        model.loadMore(key);
    }
}
