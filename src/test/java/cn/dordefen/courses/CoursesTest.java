/*
 * Two Robolectric journeys run against Backend. The first goes from the home course list into an
 * activity course, a column's feed (refresh, like, share, next page) and a sleep story's chapters.
 * The second asks for a column page while the server is down, then presses Next on a story's last
 * chapter. The @Before hook records every source the shadow MediaPlayer is given, and playing()
 * checks the latest one. Every wait goes through until(), which advances the main looper between
 * checks. drag() sends synthetic touches to the pull-to-refresh wrapper, and refresh() and
 * pullUpFor() repeat drags until the expected rows appear.
 */
package cn.dordefen.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.dordefen.Backend;
import cn.dordefen.Phone;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.home.boutiquecourse.YPActivityCourseActivity;
import cn.dordefen.home.boutiquecourse.YPNewColumnDetailActivity;
import cn.dordefen.home.boutiquecourse.YPSleepingStoryActivity;
import cn.dordefen.home.boutiquecourse.YPStoryCategoryActivity;
import cn.dordefen.main.YPSplashActivity;
import m.dordefen.cn.R;

/** Courses and stories: an activity course's categories, a column's pages and a sleep story. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {
    /** What the phone's speaker was given to play, in order. */
    private final List<DataSource> played = new CopyOnWriteArrayList<>();

    @Before
    public void phone() {
        // Robolectric asks this provider about each data source a MediaPlayer is set to. Each one
        // is recorded and described as 60000 ms long with no preparation delay, so playback starts
        // at once and its time can move past 00:00.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
    }

    @Test
    public void aCourseLinkLeadsToACategoryAColumnsSecondPageAndAStoryPlayed() {
        Activity main = Phone.laterRun();
        until(() -> Phone.homeCourses(main).contains("精品活动课"));
        RecyclerView home = main.findViewById(R.id.main_course_rv);
        // RecyclerView binds only the rows on screen, so the list is scrolled to its last item
        // before its text can be searched.
        home.scrollToPosition(home.getAdapter().getItemCount() - 1);
        until(() -> texts(home).contains("精品活动课"));
        Phone.tap(home, "精品活动课");
        Activity course = Phone.next(main, Duration.ZERO);
        assertEquals(YPActivityCourseActivity.class, course.getClass());
        until(() -> texts(course).contains("英语专栏") && texts(course).contains("月亮晚安") && texts(course).contains("三只小猪"));
        course.findViewById(R.id.indicator_xia_la).performClick();
        AdapterView<?> categories = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.course_popup_grid);
        // Position 1 picks the second category in the popup grid; the course then shows that
        // category's titles.
        categories.performItemClick(null, 1, 1);
        until(() -> texts(course).contains("每日一句") && texts(course).contains("晚安故事"));

        Phone.tap(course.getWindow().getDecorView(), "每日一句");
        Activity column = Phone.next(course, Duration.ZERO);
        assertEquals(YPNewColumnDetailActivity.class, column.getClass());
        ListView feeds = feeds(column);
        refresh(column, feeds, "Good morning!");
        int firstPage = feeds.getAdapter().getCount();
        // Logged in, the user likes a row (its count comes back with the feed's detail) and shares it.
        RuntimeEnvironment.getApplication().getSharedPreferences("isRecommend", Context.MODE_PRIVATE).edit().putString("1001", "isRecommend").commit();
        assertNull(Phone.login(main, "13800000001"));
        assertEquals("0", likes(feeds, "Good morning!"));
        row(feeds, "Good morning!").findViewById(R.id.column_feed_like_num).performClick();
        until(() -> "1".equals(likes(feeds, "Good morning!")));
        assertTrue(Backend.server().feed("501").getAsJsonArray("likes").toString().contains("1001"));
        row(feeds, "Good morning!").findViewById(R.id.column_feed_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_layout_wechat_layout).performClick();
        // Tapping the WeChat option in the share dialog leads to the share being reported; the
        // wait ends when the backend counts exactly one for this pair of ids.
        until(() -> Backend.server().shareCount("1", "501") == 1);
        // At least three more rows must arrive for the second page to count as loaded.
        pullUpFor(feeds, firstPage + 3);

        Phone.tap(course.getWindow().getDecorView(), "晚安故事");
        Activity story = Phone.next(course, Duration.ZERO);
        assertEquals(YPSleepingStoryActivity.class, story.getClass());
        until(() -> texts(story).contains("Goodnight Moon") && playing("chapter_11"));
        // The chapter plays on: the progress broadcasts move the time shown.
        View time = story.findViewById(R.id.play_num);
        until(() -> texts(time).get(0).matches("\\d\\d:\\d\\d") && !texts(time).contains("00:00"));

        ShadowLooper.idleMainLooper();
        story.findViewById(R.id.class_img).performClick();
        Activity chapters = Phone.next(story, Duration.ZERO);
        assertEquals(YPStoryCategoryActivity.class, chapters.getClass());
        Phone.tap(chapters.getWindow().getDecorView(), "Goodnight Room");
        // Robolectric does not pass a finished activity's result back on its own, so the chapter
        // list's result code and Intent are handed to the story screen here.
        Shadows.shadowOf(story).receiveResult(chapters.getIntent(), Shadows.shadowOf(chapters).getResultCode(), Shadows.shadowOf(chapters).getResultIntent());
        until(() -> texts(story).contains("Goodnight Room") && playing("chapter_13"));
    }

    @Test
    public void aPageAskedForWhileTheServerIsDownAndNextAfterTheLastChapter() {
        Phone.laterRun();
        Intent link = new Intent(RuntimeEnvironment.getApplication(), YPNewColumnDetailActivity.class).putExtra("cid", "2");
        Activity column = Robolectric.buildActivity(YPNewColumnDetailActivity.class, link).setup().get();
        ListView feeds = feeds(column);
        refresh(column, feeds, "Baby Shark");
        int firstPage = feeds.getAdapter().getCount();
        // From here on the backend refuses requests. The finally block turns it back on even if
        // the assertion fails, so the retry below still reaches it.
        Backend.server().unavailable(true);
        try {
            pullUp(feeds);
            // Two seconds of looper time let the failed request settle; the row count must not
            // change.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertEquals(firstPage, feeds.getAdapter().getCount());
        } finally {
            Backend.server().unavailable(false);
        }
        pullUpFor(feeds, firstPage + 1);

        Intent lastChapter = new Intent(RuntimeEnvironment.getApplication(), YPSleepingStoryActivity.class)
                .putExtra("story_id", "2").putExtra("chapter_id", "23");
        Activity story = Robolectric.buildActivity(YPSleepingStoryActivity.class, lastChapter).setup().get();
        until(() -> playing("chapter_23"));
        story.findViewById(R.id.btn_next).performClick();
        // Next on chapter 23 plays chapter 21 and shows the title The Straw House, rather than
        // staying on the last chapter.
        until(() -> texts(story).contains("The Straw House") && playing("chapter_21"));
    }

    /**
     * Searches only the children the ListView has laid out, so the row must be on screen; it
     * returns null when no visible row holds the text.
     */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String likes(ListView list, String row) {
        return ((TextView) row(list, row).findViewById(R.id.column_feed_like_num)).getText().toString();
    }

    private boolean playing(String chapter) {
        // The last source given to the player must be the chapter's wav file under the backend's
        // /files/story/ path. An empty list means nothing has played yet.
        return !played.isEmpty() && played.get(played.size() - 1).equals(DataSource.toDataSource(Backend.address() + "/files/story/" + chapter + ".wav"));
    }

    /** The first category's feed list, once the column's categories have made its page. */
    private static ListView feeds(Activity column) {
        // The list view exists only once the column's categories have built the page, so its
        // lookup is polled.
        until(() -> column.findViewById(R.id.fragment_column_detail_listView) != null);
        View page = column.findViewById(R.id.fragment_column_detail_listView);
        // The id names the pull-to-refresh wrapper; the ListView inside it holds the rows.
        return ((cn.dordefen.square.refreashtabview.refreash.PullToRefreshListView) page).getRefreshableView();
    }

    /** Once the tabs are there, the page is pulled down until it shows its first feeds. */
    private static void refresh(Activity column, ListView feeds, String firstFeed) {
        until(() -> {
            if (!texts(column).contains(firstFeed)) {
                // Pulls down from the top row only while the feed is missing, so a page that has
                // already arrived is not refreshed again.
                drag(feeds, 0, 60);
            }
            return texts(column).contains(firstFeed);
        });
    }

    private static void pullUp(ListView list) {
        drag(list, list.getAdapter().getCount() - 1, -60);
    }

    /**
     * The list is pulled up until it holds the next page (a pull made before the page came asks
     * for it again, so more may follow).
     */
    private static void pullUpFor(ListView list, int rows) {
        until(() -> {
            // No further pull once enough rows are there, so no extra page is requested.
            if (list.getAdapter().getCount() < rows) {
                pullUp(list);
            }
            return list.getAdapter().getCount() >= rows;
        });
    }

    /** The finger drags the list, shown from the row, by ten steps of dy and lets go. */
    private static void drag(ListView list, int row, int dy) {
        list.setSelection(row);
        // A pull the list is still answering (its indicator closes after a second) takes no drag.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // Touches go to the list's parent, the wrapper that reads the pull.
        View pull = (View) list.getParent();
        long down = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        // Upward drags start at 80% of the height and downward ones at 20%, leaving room for ten
        // steps. On a 640 px view with dy = 60, the finger moves from y = 128 to 728.
        float y = pull.getHeight() * (dy < 0 ? 0.8f : 0.2f);
        pull.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Moves are 16 ms apart and the release comes at 200 ms, so the whole gesture spans
            // 200 ms.
            pull.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x, y + step * dy, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y + 10 * dy, 0));
    }

    private static void until(BooleanSupplier condition) {
        Backend.await(() -> {
            // Each check first runs 20 ms of main-looper time, so posted UI work and callbacks
            // advance between checks; Backend.await does the repeating.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    private static List<String> texts(View root) {
        return Phone.texts(root);
    }
}
