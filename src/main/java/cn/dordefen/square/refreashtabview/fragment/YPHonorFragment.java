/*
 * Holds the my page's honor list and posts the record events to ask for more of it. Data from the
 * host is queued through show() until the list exists.
 */
package cn.dordefen.square.refreashtabview.fragment;

import cn.dordefen.square.refreashtabview.adapter.YPMyAdapterTab;
import cn.dordefen.square.squareentity.YPHonorEntity;
import cn.dordefen.square.usermainpage.YPHonorAdapter;

import m.dordefen.cn.R;

/**
 * Honor tab of the my page: the study summary and the medals.
 */
public class YPHonorFragment extends YPTabListFragment<YPHonorAdapter> {

    /**
     * YPMyPublishListFragment posts these same names, so a refresh from either tab posts one event
     * name, each tab sending its own state.
     */
    public static final String RECORD_FRAGMENT_REFRESH = "RECORD_FRAGMENT_REFRESH";
    public static final String RECORD_FRAGMENT_LOAD_MORE = "RECORD_FRAGMENT_LOAD_MORE";

    public YPHonorFragment() {
        super(YPMyAdapterTab.PAGE_TAB5.fragmentId, R.dimen.my_header_height, RECORD_FRAGMENT_REFRESH, RECORD_FRAGMENT_LOAD_MORE);
    }

    @Override
    protected YPHonorAdapter createAdapter() {
        return new YPHonorAdapter(getActivity());
    }

    public void setData(YPHonorEntity dataEntity, boolean hasMore, int state) {
        // If the view is not yet made, show() keeps only this latest runnable and runs it in
        // onCreateView.
        show(() -> {
            onDataSet(hasMore, state);
            mAdapter.setData(dataEntity, state);
        });
    }
}
