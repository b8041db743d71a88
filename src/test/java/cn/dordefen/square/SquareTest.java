/*
 * Robolectric tests that drive the square tab the way a user would, then check both what the views
 * show and what Backend.server() has recorded. The static helpers at the top are also used by
 * other tests. start and logIn put the app on its main screen. rows, row, texts and text read the
 * rows of a laid-out list. next and close open, and later dispose of, the screen a tap started.
 * pullDown and fragmentView reach the lists. Each test taps a view, idles the main looper, then
 * polls with Backend.await until the list or the server reflects the tap.
 */
package cn.dordefen.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.dordefen.Backend;
import cn.dordefen.Phone;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.home.boutiquecourse.YPNewColumnDetailActivity;
import cn.dordefen.square.activity.YPRankFragment;
import cn.dordefen.square.activity.YPTopicActivity;
import cn.dordefen.square.activity.YPTopicFragment;
import cn.dordefen.square.column.YPColumnActivity;
import cn.dordefen.square.publishdynamic.YPShareSquareActivity;
import cn.dordefen.square.rightnow.YPRightNowActivity;
import cn.dordefen.square.squareentity.YPFeedItemEntity;
import cn.dordefen.square.usermainpage.YPUserActivity;
import cn.dordefen.login.YPLoginActivity;
import cn.dordefen.main.YPSplashActivity;
import m.dordefen.cn.R;

/** The square tab: its feed and head, the row actions, the detail and the screens its links open. */
@RunWith(RobolectricTestRunner.class)
public class SquareTest {

    /** From the launcher to the main screen (intro and today's ad seen before), logged in if a number is given. */
    static Activity start(String mobile) {
        // The "sign" preference gets today's date as eight digits (year, month, day), written with
        // commit so it is on disk before Phone.laterRun starts the app.
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("sign", Context.MODE_PRIVATE).edit()
                .putString("data", new SimpleDateFormat("yyyyMMdd").format(new Date())).commit();
        Activity main = Phone.laterRun();
        if (mobile == null) {
            return main;
        }
        // When mobile is null, no login happens and the caller stays a guest; aGuestGoesToLogin
        // relies on this.
        logIn(main, mobile);
        return main;
    }

    /** Logs the user (1001 or 1002, shown the recommended lessons before) in from the my tab. */
    static void logIn(Activity main, String mobile) {
        // The key is "100" plus the eleventh character of the number: "13800000001" gives "1001"
        // and "13800000002" gives "1002". A number shorter than eleven characters throws
        // StringIndexOutOfBoundsException.
        RuntimeEnvironment.getApplication().getSharedPreferences("isRecommend", Context.MODE_PRIVATE).edit()
                .putString("100" + mobile.charAt(10), "isRecommend").commit();
        // Phone.login must return null here; myTab stores no such flag and instead uses the login
        // result as the next screen.
        assertNull(Phone.login(main, mobile));
    }

    /** Every view of the screen's list, laid out on a screen long enough to hold all its rows. */
    public static List<View> rows(Activity screen, int list) {
        // The ListView only creates child views for the positions that fit, so the screen has to
        // be laid out tall first or rows further down would be missing.
        layOut(screen);
        ListView listView = screen.findViewById(list);
        List<View> rows = new ArrayList<>();
        // The children include header and footer views, in on-screen order: the tests take index 1
        // as the square's head and the last child as the load-more footer.
        for (int i = 0; i < listView.getChildCount(); i++) {
            rows.add(listView.getChildAt(i));
        }
        return rows;
    }

    /** The screen laid out long enough to hold all the rows of its lists. */
    public static void layOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // Exactly 360 by 30000 pixels, so the decor view and every list in it are measured to that
        // full height whatever the window would give.
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 30000);
    }

    /** The row of the list whose text shows the words, or null. */
    public static View row(Activity screen, int list, String words) {
        // The first row wins, and matching is by substring, so the words must be specific enough
        // not to hit an earlier row.
        for (View row : rows(screen, list)) {
            if (texts(row).stream().anyMatch(t -> t.contains(words))) {
                return row;
            }
        }
        return null;
    }

    /** The texts a view shows, itself and its children. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden TextViews are skipped, so text a row keeps but does not display never matches.
        // The children of a hidden group are still visited, but isShown is false for them too.
        if (view instanceof TextView && view.isShown()) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * The cast and the lookup assume the id exists in the row and is a TextView; otherwise this
     * throws a NullPointerException or a ClassCastException.
     */
    static String text(View row, int id) {
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    /** Opens the screen the given one started, keeping its lifecycle in hand. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> next(Activity from) {
        // Idling first lets posted click handlers run, so the startActivity call they make has
        // reached the shadow's queue before it is read.
        ShadowLooper.idleMainLooper();
        // Robolectric takes the intent off the queue here, so a second call returns the next one
        // or null.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
        try {
            // The screen is built from the intent's component class with the same intent, and
            // setup() takes it through create, start and resume so its views exist on return.
            return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Back from the screen: it finishes and the phone destroys it. */
    static void close(ActivityController<? extends Activity> screen) {
        // onBackPressed lets the screen run its own back handling and finish; Robolectric does not
        // move the lifecycle on by itself, so pause, stop and destroy are driven explicitly.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        // Idling afterwards runs whatever the closing screen posted, such as the main screen
        // updating a row (the first test awaits exactly that).
        ShadowLooper.idleMainLooper();
    }

    private static Activity square(Activity main) {
        // The click handler posts work, so the looper is idled before the tab's list is read.
        main.findViewById(R.id.tab_square).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void theSquareShowsTheFeedAndItsActionsChangeIt() {
        Activity main = square(start("13800000001"));
        int list = R.id.fragment_square_list_view;
        // Waits until the first page of the feed has arrived and been laid out.
        Backend.await(() -> row(main, list, "I can see a flower!") != null);
        List<String> head = texts(rows(main, list).get(1));
        assertTrue(head.toString(), head.contains("朵朵") && head.contains("全部栏目"));
        // The head fills in a second part after its first texts appear, so this waits again
        // instead of asserting at once.
        Backend.await(() -> texts(rows(main, list).get(1)).contains("会员年卡礼包"));
        assertNull(row(main, list, "读了一本绘本"));
        List<View> page = rows(main, list);
        // The last child is the load-more footer; a post absent from the first page must appear
        // once the next page is loaded.
        page.get(page.size() - 1).performClick();
        Backend.await(() -> row(main, list, "读了一本绘本") != null);

        // Like: the stand-in holds it and the row shows the new count.
        View flower = row(main, list, "I can see a flower!");
        assertEquals("1", text(flower, R.id.feed_base_like_num));
        // The logged-in user is 1001 (from logIn), so the like raises the count from 1 to 2 and
        // adds 1001 to feed 3001's likes on the server.
        flower.findViewById(R.id.feed_base_like_num_layout).performClick();
        Backend.await(() -> "2".equals(text(row(main, list, "I can see a flower!"), R.id.feed_base_like_num)));
        assertTrue(Backend.server().feed("3001").getAsJsonArray("likes").toString().contains("1001"));

        // Comment and share on another row.
        View painting = row(main, list, "我的第一幅英语画");
        painting.findViewById(R.id.feed_base_add_comment_layout).performClick();
        // The comment box opens as a PopupWindow, which Robolectric tracks on the application
        // shadow rather than on the activity.
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.pinglun)).setText("Very nice");
        popup.findViewById(R.id.comment_ensure).performClick();
        Backend.await(() -> texts(row(main, list, "我的第一幅英语画")).toString().contains("Very nice"));
        // The row's comment count shows "1", the comment just sent.
        assertEquals("1", text(row(main, list, "我的第一幅英语画"), R.id.feed_base_add_comment));
        row(main, list, "我的第一幅英语画").findViewById(R.id.square_feed_share).performClick();
        // The share button opens a dialog; its wechat entry is what makes the server count one
        // share of feed 3002.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_layout_wechat_layout).performClick();
        Backend.await(() -> Backend.server().shareCount("1", "3002") == 1);

        // The detail: its comments, a like taken back there, and the row changed on closing it.
        row(main, list, "I can see a flower!").findViewById(R.id.square_feed_layout).performClick();
        // Tapping the row body opens the detail screen; next() builds it so its lifecycle can be
        // closed below.
        ActivityController<Activity> opened = next(main);
        Activity detail = opened.get();
        assertEquals(YPFeedDetailActivity.class, detail.getClass());
        Backend.await(() -> texts(detail.findViewById(R.id.activity_feed_detail_layout)).toString().contains("Beautiful!"));
        assertEquals("2", text(detail.getWindow().getDecorView(), R.id.detail_feed_like_num));
        // Tapping the like again in the detail removes 1001's like, taking the count back from 2
        // to 1.
        detail.findViewById(R.id.detail_feed_like_img).performClick();
        Backend.await(() -> "1".equals(text(detail.getWindow().getDecorView(), R.id.detail_feed_like_num)));
        assertTrue(!Backend.server().feed("3001").getAsJsonArray("likes").toString().contains("1001"));
        close(opened);
        // The square row must show the count changed in the detail once it has been closed,
        // without a refresh of the list.
        Backend.await(() -> "1".equals(text(row(main, list, "I can see a flower!"), R.id.feed_base_like_num)));
    }

    @Test
    public void theSquaresLinksOpenTopicsRightNowColumnsUsersAndTheShop() {
        Activity main = square(start("13800000002"));
        int list = R.id.fragment_square_list_view;
        Backend.await(() -> row(main, list, "I can see a flower!") != null);
        View head = rows(main, list).get(1);

        // The banner's first two pages open a topic and the right-now list.
        ViewGroup banner = head.findViewById(R.id.feed_base_view_pager);
        banner.getChildAt(0).performClick();
        ActivityController<Activity> topicScreen = next(main);
        Activity topic = topicScreen.get();
        assertEquals(YPTopicActivity.class, topic.getClass());
        Backend.await(() -> "#春天来了#".equals(text(topic.getWindow().getDecorView(), R.id.activity_topic_title)));
        // The topic page lists only that topic's posts: the flower post shows and the painting
        // post does not.
        Backend.await(() -> texts(fragmentView(topic, YPTopicFragment.class)).toString().contains("I can see a flower!"));
        assertTrue(!texts(fragmentView(topic, YPTopicFragment.class)).toString().contains("我的第一幅英语画"));
        Backend.await(() -> texts(fragmentView(topic, YPRankFragment.class)).toString().contains("I can see a flower!"));
        close(topicScreen);

        banner.getChildAt(1).performClick();
        ActivityController<Activity> nowScreen = next(main);
        assertEquals(YPRightNowActivity.class, nowScreen.get().getClass());
        Backend.await(() -> row(nowScreen.get(), R.id.activity_right_now_list, "我的第一幅英语画") != null);
        List<View> now = rows(nowScreen.get(), R.id.activity_right_now_list);
        // On the right-now screen the flower row must come before the painting row.
        assertTrue(now.indexOf(row(nowScreen.get(), R.id.activity_right_now_list, "I can see a flower!"))
                < now.indexOf(row(nowScreen.get(), R.id.activity_right_now_list, "我的第一幅英语画")));
        close(nowScreen);

        ((ViewGroup) head.findViewById(R.id.square_column_first)).getChildAt(0).performClick();
        ActivityController<Activity> columns = next(main);
        assertEquals(YPColumnActivity.class, columns.get().getClass());
        Backend.await(() -> row(columns.get(), R.id.activity_column_XListView, "睡前故事") != null);
        row(columns.get(), R.id.activity_column_XListView, "睡前故事").performClick();
        // The intent is only inspected and never launched, so the column detail screen is not
        // built.
        Intent column = Shadows.shadowOf(columns.get()).getNextStartedActivity();
        assertEquals(YPNewColumnDetailActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("2", column.getStringExtra("cid"));
        close(columns);

        ((ViewGroup) head.findViewById(R.id.square_head_star_portrait)).getChildAt(0).performClick();
        // The first portrait in the head opens user 2001's page, carried in the user_id extra.
        Intent user = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(YPUserActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("2001", user.getStringExtra("user_id"));

        ViewGroup shop = head.findViewById(R.id.square_gift_recycler);
        shop.getChildAt(0).performClick();
        // Both shop entries start a screen whose key-fragment-name extra names the fragment class
        // it should show; the two entries name different fragments.
        assertEquals("cn.dordefen.main.ShopSalesFragment", Shadows.shadowOf(main).getNextStartedActivity().getStringExtra("key-fragment-name"));
        shop.getChildAt(1).performClick();
        assertEquals("cn.dordefen.main.ShopSaleDetailFragment", Shadows.shadowOf(main).getNextStartedActivity().getStringExtra("key-fragment-name"));
    }

    @Test
    public void aReshareHeadsTheSquare() {
        Activity main = square(start("13800000001"));
        int list = R.id.fragment_square_list_view;
        Backend.await(() -> row(main, list, "今天学完了一课") != null);

        // The lesson record goes back to the square with the user's words and a topic tag.
        YPSquareAdapter adapter = (YPSquareAdapter) ((HeaderViewListAdapter) ((ListView) main.findViewById(list)).getAdapter()).getWrappedAdapter();
        YPFeedItemEntity record = adapter.squareEntity.squareFeedList.feed_list.stream()
                .filter(f -> "3003".equals(f.fid)).findFirst().get();
        // The share screen is built directly with the record as its "entity" extra, instead of
        // through a tap on the row.
        ActivityController<YPShareSquareActivity> share = Robolectric.buildActivity(YPShareSquareActivity.class,
                new Intent(main, YPShareSquareActivity.class).putExtra("entity", record)).setup();
        TextView topics = share.get().findViewById(R.id.activity_share_activity);
        Backend.await(() -> topics.getText().toString().contains("#春天来了#"));
        Spanned tags = (Spanned) topics.getText();
        // Clicking the span that covers the tag's first character selects that topic. getSpans
        // returns an empty array, and [0] then throws, if no clickable span lies there.
        int at = tags.toString().indexOf("#春天来了#");
        tags.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(topics);
        ShadowLooper.idleMainLooper();
        EditText words = share.get().findViewById(R.id.activity_share_edittext);
        words.append("我学会了");
        // Sending finishes the share screen; the server's newest feed must then belong to user
        // 1001.
        share.get().findViewById(R.id.activity_share_send).performClick();
        Backend.await(() -> share.get().isFinishing());
        assertEquals("1001", Backend.server().newestFeed().get("user_id").getAsString());
        close(share);

        pullDown(main.findViewById(list));
        // After a pull-down refresh the new post's text must read the tag, then the typed words.
        Backend.await(() -> PublishTest.first(main).contains("#春天来了#我学会了"));
        assertTrue(texts(rows(main, list).get(2)).contains("Hello, Tom"));
    }

    @Test
    public void aGuestGoesToLoginAndAFeedDeletedMeanwhileIsRefused() {
        Activity main = square(start(null));
        int list = R.id.fragment_square_list_view;
        Backend.await(() -> row(main, list, "My cat") != null);
        // A guest tapping like is sent to the login screen instead of liking.
        row(main, list, "My cat").findViewById(R.id.feed_base_like_num_layout).performClick();
        assertEquals(YPLoginActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        logIn(main, "13800000001");
        // After logging in, the square tab is selected again before its rows are read.
        square(main);
        row(main, list, "My cat").findViewById(R.id.square_feed_layout).performClick();
        ActivityController<Activity> detail = next(main);
        Backend.await(() -> texts(detail.get().findViewById(R.id.activity_feed_detail_layout)).toString().contains("My cat"));
        detail.get().findViewById(R.id.user_activity_share).performClick();
        // The share dialog for the user's own post offers a delete entry; tapping it removes feed
        // 3006 on the server and finishes the detail.
        TextView delete = ShadowDialog.getLatestDialog().findViewById(R.id.share_layout_delete);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        Backend.await(() -> detail.get().isFinishing());
        assertNull(Backend.server().feed("3006"));
        close(detail);

        // The square still shows the row until it is refreshed: a like there is refused.
        row(main, list, "My cat").findViewById(R.id.feed_base_like_num_layout).performClick();
        // The square has not refreshed, so the deleted post's row is still there; the server
        // refuses the like, the app shows the server's message, and the count stays 0.
        Backend.await(() -> "动态不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", text(row(main, list, "My cat"), R.id.feed_base_like_num));
        // A comment of spaces is not sent.
        row(main, list, "My cat").findViewById(R.id.feed_base_add_comment_layout).performClick();
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.pinglun)).setText("   ");
        popup.findViewById(R.id.comment_ensure).performClick();
        // Asserted without awaiting: the toast for a comment of only spaces is already shown when
        // the click returns.
        assertEquals("输入的内容不能为空", ShadowToast.getTextOfLatestToast());
        pullDown(main.findViewById(list));
        // Only after a pull-down refresh does the deleted post's row disappear.
        Backend.await(() -> row(main, list, "My cat") == null);
    }

    @Test
    public void aFailedLoadMoreCanBeAskedAgain() {
        Activity main = square(start(null));
        int list = R.id.fragment_square_list_view;
        Backend.await(() -> row(main, list, "I can see a flower!") != null);
        ListView feeds = main.findViewById(list);
        int firstPage = feeds.getAdapter().getCount();
        List<View> shown = rows(main, list);
        View more = shown.get(shown.size() - 1);
        // The finally block makes the server available again even if the wait fails, so the retry
        // below and later steps see a working server.
        Backend.server().unavailable(true);
        try {
            more.performClick();
            // After the failed load the footer offers "查看更多" again, and the adapter keeps exactly
            // the rows of the first page.
            Backend.await(() -> Phone.texts(more).contains("查看更多"));
        } finally {
            Backend.server().unavailable(false);
        }
        assertEquals(firstPage, feeds.getAdapter().getCount());
        more.performClick();
        Backend.await(() -> feeds.getAdapter().getCount() > firstPage);
    }

    @Test
    public void aTopicRefreshedAfterLoadingMoreShowsItsFirstPageOnce() {
        start(null);
        Activity topic = Phone.open(YPTopicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YPTopicActivity.class).putExtra("key", "我爱读书"));
        // The topic's list, newest first, and its hot list.
        for (Class<?> tab : new Class<?>[]{YPTopicFragment.class, YPRankFragment.class}) {
            ListView feeds = fragmentView(topic, tab).findViewById(R.id.fragment_item1_listView);
            // Waits for the footer text before reading the footer as the list's last child.
            Backend.await(() -> texts(fragmentView(topic, tab)).contains("查看更多"));
            View more = feeds.getChildAt(feeds.getChildCount() - 1);
            int firstPage = feeds.getAdapter().getCount();
            more.performClick();
            Backend.await(() -> feeds.getAdapter().getCount() > firstPage);
            int twoPages = feeds.getAdapter().getCount();
            pullDown(feeds);
            // The refresh must replace the rows, not append them: the count first changes from two
            // pages and then equals the first page's count.
            Backend.await(() -> feeds.getAdapter().getCount() != twoPages);
            assertEquals(firstPage, feeds.getAdapter().getCount());
        }
    }

    /** The list pulled down from its top and let go, as a finger refreshes it. */
    static void pullDown(View list) {
        // One gesture: down at y 10, then moves to 200, 400 and 600 at 50 ms steps, and up at 600
        // after 250 ms, a 590-pixel drag straight down at x 100.
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 200, 400, 600};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // The events go straight to the list's onTouchEvent, so its children never see them.
            list.onTouchEvent(MotionEvent.obtain(t, t + i * 50, action, 100, ys[i], 0));
        }
        list.onTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, 100, 600, 0));
        // Idling runs the refresh the release starts.
        ShadowLooper.idleMainLooper();
    }

    /** The view of the screen's fragment of this class. */
    static View fragmentView(Activity screen, Class<?> fragment) {
        // Laying out first gives the fragment's views their size, so its list has children to
        // read.
        layOut(screen);
        return ((FragmentActivity) screen).getSupportFragmentManager().getFragments().stream()
                .filter(fragment::isInstance).findFirst().get().getView();
    }
}
