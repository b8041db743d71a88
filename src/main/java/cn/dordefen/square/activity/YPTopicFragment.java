/*
 * Shows an activity's topic feed using YPActivityModel and YPTopicAdapter, and broadcasts the
 * activity header to other subscribers. onInitLoadView inflates the list, creates the adapter and
 * model and starts the first load for key. onResponse stops both spinners, re-enables
 * pull-to-refresh and, on success, keeps the entity, passes it to the adapter in display state 2
 * and posts the header over EventBus. Pull-to-refresh reloads from the start and pull-up asks for
 * items after the last loaded fid.
 */
package cn.dordefen.square.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dordefen.base.YPAPPBaseFragment;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.ui.XListView;
import cn.dordefen.common.YPEventBusEvent;

import de.greenrobot.event.EventBus;

import m.dordefen.cn.R;

/**
 * 话题 topic Fragment
 */
public class YPTopicFragment extends YPAPPBaseFragment implements XListView.IXListViewListener {

    private YPActivityModel model;
    private XListView xListView;
    private YPTopicAdapter adapter;
    public String key;
    /**
     * The last successfully loaded entity, held for outside readers.
     */
    public YPActivityEntity entity;
    /**
     * Message text on the header event; subscribers match events against this string.
     */
    public static final String YPTOPICFRAGMENT_HEAD_DATA = "YPTOPICFRAGMENT_HEAD_DATA";
    @Override
    public void onResetData() {

    }

    @Override
    public void onInitLoadData() {

    }

    @Override
    public View onInitLoadView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item1, null);
        xListView = (XListView) view.findViewById(R.id.fragment_item1_listView);

        adapter = new YPTopicAdapter(getActivity());
        model = new YPActivityModel(getActivity());
        model.load(key);
        model.setDelegate(this);

        xListView.setAdapter(adapter);
        xListView.setDividerHeight(0);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(false);
        // Both pulls start disabled; onResponse turns refresh on and sets load-more from hasMore.
        xListView.setPullRefreshEnable(false);

        return view;
    }



    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);
        if (model == this.model){
            xListView.stopRefresh();
            xListView.stopLoadMore();
            xListView.setPullRefreshEnable(true);
            if (isSuccess){
                entity = this.model.dataEntity;
                adapter.setData(this.model.dataEntity,2);

                // The header is posted on every successful response that carries one, load-more
                // pages included.
                if (this.model.dataEntity.activity!=null){
                    YPEventBusEvent msg = new YPEventBusEvent(YPTOPICFRAGMENT_HEAD_DATA,this.model.dataEntity.activity);
                    EventBus.getDefault().post(msg);
                }
                // Load-more is offered only while the server reports more items.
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
