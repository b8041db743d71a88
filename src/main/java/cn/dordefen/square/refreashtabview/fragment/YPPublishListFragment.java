package cn.dordefen.square.refreashtabview.fragment;

import cn.dordefen.square.refreashtabview.adapter.PageAdapterTab;
import cn.dordefen.square.squareentity.YPSquareItemEntity;
import cn.dordefen.square.usermainpage.YPUserMainAdapter;

import m.dordefen.cn.R;

/**
 * Posts tab of another user's page. Its posts come with the honor data in one reply, so it asks
 * for them with the honor tab's events.
 */
public class YPPublishListFragment extends YPTabListFragment<YPUserMainAdapter> {

    public YPPublishListFragment() {
        this(PageAdapterTab.PAGE_TAB2.fragmentId, R.dimen.other_header_height, YPOtherHonorFragment.OTHER_FRAGMENT_REFRESH, YPOtherHonorFragment.OTHER_FRAGMENT_LOAD_MORE);
    }

    protected YPPublishListFragment(int fragmentId, int headerHeightRes, String refreshEvent, String loadMoreEvent) {
        super(fragmentId, headerHeightRes, refreshEvent, loadMoreEvent);
    }

    @Override
    protected YPUserMainAdapter createAdapter() {
        return new YPUserMainAdapter(getActivity());
    }

    public void setData(YPSquareItemEntity dataEntity, boolean hasMore, int state) {
        show(() -> {
            onDataSet(hasMore, state);
            mAdapter.setData(dataEntity, state);
        });
    }
}
