package cn.dordefen.square.refreashtabview.fragment;

import cn.dordefen.square.refreashtabview.adapter.YPMyAdapterTab;

import m.dordefen.cn.R;

/**
 * "What I learned" tab of the my page: the lessons tab of a user's page, under the my page's
 * header and with its own events.
 */
public class YPMyLessonListFragment extends YPLessonListFragment {

    public static final String MY_LESSON_FRAGMENT_REFRESH = "MY_LESSON_FRAGMENT_REFRESH";
    public static final String MY_LESSON_FRAGMENT_LOAD_MORE = "MY_LESSON_FRAGMENT_LOAD_MORE";

    public YPMyLessonListFragment() {
        super(YPMyAdapterTab.PAGE_TAB3.fragmentId, R.dimen.my_header_height, MY_LESSON_FRAGMENT_REFRESH, MY_LESSON_FRAGMENT_LOAD_MORE);
    }
}
