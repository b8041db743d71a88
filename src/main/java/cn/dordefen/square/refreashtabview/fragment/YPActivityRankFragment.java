package cn.dordefen.square.refreashtabview.fragment;

import android.os.Bundle;

import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.framework.YPBaseModelInterface;
import cn.dordefen.square.activity.YPActivityActivity;
import cn.dordefen.square.activity.YPActivityHotModel;
import cn.dordefen.square.activity.YPTopicAdapter;
import cn.dordefen.square.refreashtabview.adapter.YPActivityAdapterTab;

import m.dordefen.cn.R;

/**
 * Rank tab of the topic page: the topic's hottest posts. Unlike the records tab it loads its own
 * rows, with YPActivityHotModel and the host's topic key.
 */
public class YPActivityRankFragment extends YPTabListFragment<YPTopicAdapter> implements YPBaseModelInterface {

    private YPActivityHotModel model;

    public YPActivityRankFragment() {
        // It posts no events: refresh and load-more go to its own model.
        super(YPActivityAdapterTab.PAGE_TAB4.fragmentId, R.dimen.activity_header, null, null);
    }

    @Override
    protected YPTopicAdapter createAdapter() {
        return new YPTopicAdapter(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        model = new YPActivityHotModel(getActivity());
        model.setDelegate(this);
        model.load(((YPActivityActivity) getActivity()).key);
    }

    @Override
    protected void loadNews() {
        model.load(((YPActivityActivity) getActivity()).key);
        stopRefreshLater();
    }

    @Override
    protected void loadMore() {
        model.loadMore(((YPActivityActivity) getActivity()).key);
        stopRefreshLater();
    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel baseModel) {
        if (baseModel == model && isSuccess) {
            // 3 selects the rank holder state, as in YPRankFragment.
            onDataSet(model.hasMore, 3);
            mAdapter.setData(model.dataEntity, 3);
        }
    }
}
