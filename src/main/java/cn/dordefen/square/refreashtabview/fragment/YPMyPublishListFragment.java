package cn.dordefen.square.refreashtabview.fragment;

import cn.dordefen.square.refreashtabview.adapter.YPMyAdapterTab;
import cn.dordefen.square.squareentity.YPSquareItemEntity;
import cn.dordefen.square.usermainpage.YPUserMainAdapter;

import m.dordefen.cn.R;

/**
 * "My posts" tab of the my page. Its posts come with the honor data in one reply, so it asks for
 * them with the honor tab's record events.
 */
public class YPMyPublishListFragment extends YPTabListFragment<YPUserMainAdapter> {

    public YPMyPublishListFragment() {
        super(YPMyAdapterTab.PAGE_TAB4.fragmentId, R.dimen.my_header_height, YPHonorFragment.RECORD_FRAGMENT_REFRESH, YPHonorFragment.RECORD_FRAGMENT_LOAD_MORE);
    }

    @Override
    protected YPUserMainAdapter createAdapter() {
        return new YPUserMainAdapter(getActivity());
    }

    public void setData(YPSquareItemEntity dataEntity, boolean hasMore, int state) {
        onDataSet(hasMore, state);
        mAdapter.setData(dataEntity, state);
    }
}
