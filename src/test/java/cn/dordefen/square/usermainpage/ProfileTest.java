/*
 * Robolectric tests of the profile screens: the my tab, another user's page and its follow button,
 * follow and fans lists, study cards, medals, and an unknown user. myTab logs user 1001 in through
 * the recommend screen and waits for the tab's data. The static find, text, up and click helpers
 * locate shown views by their text or id and tap them. Screens opened by a tap are reached with
 * Phone.next and read through their decor view. Qualifiers w360dp-h1400dp give a tall screen, so
 * more of each list is laid out.
 */
package cn.dordefen.square.usermainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.huxq17.swipecardsview.SwipeCardsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.dordefen.Backend;
import cn.dordefen.Phone;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.main.MainActivity;
import cn.dordefen.main.YPSplashActivity;
import cn.dordefen.my.YPMySelfFragment;
import cn.dordefen.my.YPStudyDetailActivity;
import cn.dordefen.my.allmedal.YPMedalActivity;
import cn.dordefen.my.follow.YPFollowActivity;
import cn.dordefen.square.SquareTest;
import cn.dordefen.square.calendar.CalendarAdapter;
import m.dordefen.cn.R;

/** Profiles: the my tab, another user's page with its follow button, follow lists, study cards, medals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ProfileTest {

    /** From the launcher, logged in as 小明 (1001), on the my tab once its page has come. */
    public static Activity myTab() {
        // Unlike SquareTest.logIn, no recommend flag is stored, so login returns the recommend
        // screen, which is then passed.
        Activity main = Phone.laterRun();
        Activity recommend = Phone.login(main, "13800000001");
        click(recommend.findViewById(R.id.title_pass));
        main = Phone.next(recommend, Duration.ZERO);
        assertEquals(MainActivity.class, main.getClass());
        click(main.findViewById(R.id.tab_my));
        // The lambda below needs an effectively final variable, and main has been reassigned, so
        // it gets this copy.
        Activity shown = main;
        // "8颗" is the star count from the my tab's data; waiting for it means the page has loaded.
        Backend.await(() -> text(shown.getWindow().getDecorView(), "8颗") != null);
        return main;
    }

    static View my(Activity main) {
        // get() throws if the main screen holds no YPMySelfFragment.
        return ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof YPMySelfFragment).findFirst().get().getView();
    }

    /** The shown TextView under root whose text is the given one, or null. */
    public static TextView text(View root, String text) {
        // Matching is by equal text, unlike SquareTest.texts, which matches substrings.
        return (TextView) find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    /** The first shown view under root (root too) that passes the test, or null. */
    public static View find(View root, java.util.function.Predicate<View> test) {
        // Depth-first, parent before children: the first match in layout order wins. Hidden
        // subtrees are still walked, but isShown is false for every view in them, so nothing there
        // matches.
        if (root.isShown() && test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap, and the frame after it (the click debouncing waits for it). */
    public static void click(View view) {
        // The idle runs what the click posted, including the debounced handler, before the caller
        // reads the screen.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The parent of the view (or the view) that has the given id. */
    public static View up(View view, int id) {
        // Walks up through the parents until it reaches the id; if no ancestor has it, the walk
        // ends in an exception from a non-View parent or null.
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void myTabAnotherUsersPageFollowListsStudyCardsAndMedals() {
        Activity main = myTab();
        View my = my(main);
        // Honor: two study days, the study summary and the earned medals.
        assertNotNull(text(my, "2天"));
        // The star count is also stored in the "account" preferences as "8".
        assertEquals("8", main.getSharedPreferences("account", Context.MODE_PRIVATE).getString("star_num", null));
        assertNotNull(text(my, "已学8"));
        assertNotNull(text(my, "学习勋章"));

        // Lessons: today picked in the calendar lists today's two records; the report is shared.
        click(my.findViewById(R.id.fragment_my_tab2));
        ShadowLooper.idleMainLooper();
        Backend.await(() -> find(my, v -> v instanceof GridView && ((GridView) v).getAdapter() instanceof CalendarAdapter) != null
                && text(my, "完成了第二课") != null);
        GridView days = (GridView) find(my, v -> v instanceof GridView && ((GridView) v).getAdapter() instanceof CalendarAdapter);
        // getCurrentFlag is today's index in the calendar grid; the same value is passed as the
        // position and id of the item click.
        int today = ((CalendarAdapter) days.getAdapter()).getCurrentFlag();
        days.performItemClick(days.getChildAt(today), today, today);
        // Picking today swaps the list from one set of records to today's.
        Backend.await(() -> text(my, "完成了第二课") == null && text(my, "第一课 字母歌") != null);
        click(up(text(my, "第一课 字母歌"), R.id.lesson_record_type1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_share_wechat));
        Backend.await(() -> Backend.server().sharedImages().contains("c/os/sharereport 1001"));

        // Posts.
        click(my.findViewById(R.id.fragment_my_tab3));
        Backend.await(() -> {
            // Laying out on each poll lets the posts tab's new rows get views before their text is
            // searched.
            SquareTest.layOut(main);
            return text(my, "我会唱字母歌啦") != null;
        });

        // A fan's page, followed: the count, the follow list and that user's fans list show it.
        click(my.findViewById(R.id.fragment_myself_fans_layout));
        Activity fans = Phone.next(main, Duration.ZERO);
        Backend.await(() -> text(fans.getWindow().getDecorView(), "乐乐") != null);
        click(up(text(fans.getWindow().getDecorView(), "乐乐"), R.id.follow_item_root));
        Activity page = Phone.next(fans, Duration.ZERO);
        Backend.await(() -> page.findViewById(R.id.activity_user_root).getVisibility() == View.VISIBLE);
        // Two spaces between the count and the word; after following, the reopened page must show
        // the count raised from 1 to 2.
        assertEquals("1  粉丝", ((TextView) page.findViewById(R.id.activity_user_fans)).getText().toString());
        click(page.findViewById(R.id.activity_user_focus));
        Backend.await(() -> "已关注".equals(((TextView) page.findViewById(R.id.activity_user_focus)).getText().toString()));
        assertTrue(Backend.server().followed("1001").contains("2001"));
        click(page.findViewById(R.id.activity_user_fans));
        Activity hisFans = Phone.next(page, Duration.ZERO);
        Backend.await(() -> text(hisFans.getWindow().getDecorView(), "小明") != null);
        // A second page opened with the same intent loads the counts afresh; the first page's
        // count is not re-read.
        Activity again = Phone.open(YPUserActivity.class, page.getIntent());
        Backend.await(() -> "2  粉丝".equals(((TextView) again.findViewById(R.id.activity_user_fans)).getText().toString()));
        click(my.findViewById(R.id.fragment_myself_follow_layout));
        Activity follows = Phone.next(main, Duration.ZERO);
        assertEquals(YPFollowActivity.class, follows.getClass());
        Backend.await(() -> text(follows.getWindow().getDecorView(), "乐乐") != null);

        // Study summary cards and all medals, from the honor tab.
        click(my.findViewById(R.id.fragment_my_tab1));
        ShadowLooper.idleMainLooper();
        click(up(text(my, "已学8"), R.id.study_summary_word_layout));
        Activity cards = Phone.next(main, Duration.ZERO);
        assertEquals(YPStudyDetailActivity.class, cards.getClass());
        SwipeCardsView deck = cards.findViewById(R.id.swipCardsView);
        // The deck first shows two cards, the top one "apple". Swiping it leaves one card, "hat";
        // swiping that deals both again from "apple".
        Backend.await(() -> deck.getChildCount() == 2 && text(deck, "apple") != null);
        // The last card swiped away deals the deck again from its first card.
        swipe(deck);
        Backend.await(() -> deck.getChildCount() == 1 && text(deck, "hat") != null);
        swipe(deck);
        Backend.await(() -> deck.getChildCount() == 2 && text(deck, "apple") != null);

        click(text(my, "查看全部勋章"));
        Activity medals = Phone.next(main, Duration.ZERO);
        assertEquals(YPMedalActivity.class, medals.getClass());
        Backend.await(() -> text(medals.getWindow().getDecorView(), "活动勋章") != null);
        assertNotNull(text(medals.getWindow().getDecorView(), "(2枚)"));

        // A user's page from the name on a square row.
        click(main.findViewById(R.id.tab_square));
        int list = R.id.fragment_square_list_view;
        Backend.await(() -> SquareTest.rows(main, list).stream().anyMatch(row -> row.findViewById(R.id.square_feed_name) != null));
        TextView name = SquareTest.rows(main, list).stream().map(row -> (TextView) row.findViewById(R.id.square_feed_name)).filter(v -> v != null).findFirst().get();
        click(name);
        Activity author = Phone.next(main, Duration.ZERO);
        Backend.await(() -> author.findViewById(R.id.activity_user_root).getVisibility() == View.VISIBLE);
        // The opened page must show the same name as the square row that was tapped.
        assertNotNull(text(author.getWindow().getDecorView(), name.getText().toString()));
    }

    private static void swipe(SwipeCardsView deck) {
        // All three events carry the same time: down at x 10, a move to 60, and up at the deck's
        // full width, at y 50.
        long now = SystemClock.uptimeMillis();
        float width = deck.getWidth();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_UP, (int) width}}) {
            // dispatchTouchEvent, unlike onTouchEvent, lets the deck intercept the gesture from
            // its cards.
            deck.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], step[1], 50, 0));
        }
        // Idling 500 ms of looper time lets the card's fling animation finish and the deck
        // rebuild.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void anUnknownUsersPageStaysHiddenWithTheServersMessage() {
        myTab();
        Activity page = Phone.open(YPUserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YPUserActivity.class).putExtra("user_id", "9999"));
        // The page stays hidden; only the server's toast appears, and no follow button is shown.
        Backend.await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.findViewById(R.id.activity_user_root).getVisibility() != View.VISIBLE);
        assertNull(text(page.getWindow().getDecorView(), "+关注"));
    }
}
