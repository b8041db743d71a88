/*
 * Lists lesson records under a header as tall as the host's header. The constructor's arguments
 * choose which page's header height and which events are used. Data arrives through setData, which
 * is deferred by show() until the list exists.
 */
package cn.dordefen.square.refreashtabview.fragment;

import cn.dordefen.square.refreashtabview.adapter.PageAdapterTab;
import cn.dordefen.square.squareentity.YPLessonEntity;
import cn.dordefen.square.usermainpage.YPLessonRecordAdapter;

import m.dordefen.cn.R;

/**
 * Lessons tab of another user's page: the study calendar and the lesson records.
 */
public class YPLessonListFragment extends YPTabListFragment<YPLessonRecordAdapter> {

    public static final String OTHER_LESSON_FRAGMENT_REFRESH = "OTHER_LESSON_FRAGMENT_REFRESH";
    public static final String OTHER_LESSON_FRAGMENT_LOAD_MORE = "OTHER_LESSON_FRAGMENT_LOAD_MORE";

    /**
     * The public constructor is the other user's page variant: it uses PAGE_TAB1's id, the other
     * header height and the OTHER_LESSON events.
     */
    public YPLessonListFragment() {
        this(PageAdapterTab.PAGE_TAB1.fragmentId, R.dimen.other_header_height, OTHER_LESSON_FRAGMENT_REFRESH, OTHER_LESSON_FRAGMENT_LOAD_MORE);
    }

    /**
     * Subclasses pass their own tab id, header dimension and event names, as
     * YPMyLessonListFragment does for the my page.
     */
    protected YPLessonListFragment(int fragmentId, int headerHeightRes, String refreshEvent, String loadMoreEvent) {
        super(fragmentId, headerHeightRes, refreshEvent, loadMoreEvent);
    }

    @Override
    protected YPLessonRecordAdapter createAdapter() {
        return new YPLessonRecordAdapter(getActivity());
    }

    public void setData(YPLessonEntity dataEntity, boolean hasMore, int state) {
        // If the view is not yet made, the runnable waits in pending, so a reply that arrives
        // early is not lost. A second early reply replaces the first.
        show(() -> {
            onDataSet(hasMore, state);
            mAdapter.setData(dataEntity, state);
        });
    }
}
