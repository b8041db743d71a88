package cn.dordefen.square.refreashtabview.fragment;

import cn.dordefen.square.refreashtabview.adapter.YPMyAdapterTab;
import cn.dordefen.square.squareentity.YPLessonEntity;
import cn.dordefen.square.usermainpage.YPLessonRecordAdapter;

import m.dordefen.cn.R;

/**
 * "What I learned" tab of the my page: the study calendar and the lesson records.
 */
public class YPMyLessonListFragment extends YPTabListFragment<YPLessonRecordAdapter> {

    public static final String MY_LESSON_FRAGMENT_REFRESH = "MY_LESSON_FRAGMENT_REFRESH";
    public static final String MY_LESSON_FRAGMENT_LOAD_MORE = "MY_LESSON_FRAGMENT_LOAD_MORE";

    public YPMyLessonListFragment() {
        super(YPMyAdapterTab.PAGE_TAB3.fragmentId, R.dimen.my_header_height, MY_LESSON_FRAGMENT_REFRESH, MY_LESSON_FRAGMENT_LOAD_MORE);
    }

    @Override
    protected YPLessonRecordAdapter createAdapter() {
        return new YPLessonRecordAdapter(getActivity());
    }

    public void setData(YPLessonEntity dataEntity, boolean hasMore, int state) {
        onDataSet(hasMore, state);
        mAdapter.setData(dataEntity, state);
    }
}
