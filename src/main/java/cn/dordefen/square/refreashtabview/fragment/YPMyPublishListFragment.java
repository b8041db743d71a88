package cn.dordefen.square.refreashtabview.fragment;

import cn.dordefen.square.refreashtabview.adapter.YPMyAdapterTab;

import m.dordefen.cn.R;

/**
 * "My posts" tab of the my page: the posts tab of a user's page, under the my page's header. Its
 * posts come with the honor data in one reply, so it asks for them with the honor tab's record
 * events.
 */
public class YPMyPublishListFragment extends YPPublishListFragment {

    public YPMyPublishListFragment() {
        super(YPMyAdapterTab.PAGE_TAB4.fragmentId, R.dimen.my_header_height, YPHonorFragment.RECORD_FRAGMENT_REFRESH, YPHonorFragment.RECORD_FRAGMENT_LOAD_MORE);
    }
}
