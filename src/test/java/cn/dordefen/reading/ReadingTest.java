/*
 * Walks a logged-in reader from the home screen through a book and a lesson, records every page
 * and submits, then checks the stored reading, the flower count and the result, book and ranking
 * screens. A second test covers a logged-out reader sent to login and an upload that fails while
 * the backend is unavailable. The Microphone shadow fills each recorder output file when recording
 * stops, so uploads carry content. Before each test, phone grants the record permission and gives
 * every audio source a length. Most waits use until, which runs the main looper between polls so
 * delayed work and progress bars advance.
 */
package cn.dordefen.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.dordefen.Backend;
import cn.dordefen.Phone;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.home.read.SWReadingResultActivity;
import cn.dordefen.home.read.YPCourseIntroActivity;
import cn.dordefen.home.read.YPCourseListActivity;
import cn.dordefen.home.read.YPCourseMaterActivity;
import cn.dordefen.home.read.YPReadRankActivity;
import cn.dordefen.home.read.YPReadingActivity;
import cn.dordefen.login.YPLoginActivity;
import cn.dordefen.main.YPSplashActivity;
import cn.dordefen.payment.YPPayActivity;
import cn.dordefen.square.usermainpage.YPUserActivity;
import m.dordefen.cn.R;

/** Reading a book: a lesson read aloud page by page, recorded, uploaded, its result and the flowers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReadingTest.Microphone.class)
public class ReadingTest {

    /** The phone's microphone: what the child says goes into the file the recorder writes. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Static, so it counts stops across every test in the run; each written file differs,
         * "take 1", "take 2" and so on.
         */
        private static int takes;

        @Implementation
        @Override
        protected void stop() {
            // The shadow's own stop runs first so the recorder's state is updated before its
            // output file is written.
            super.stop();
            try {
                // Overwrites the path the app gave as output file, so every recording the app
                // uploads is a non-empty file.
                Files.write(Paths.get(getOutputPath()), ("a child reading, take " + ++takes).getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // stop() cannot throw IOException, so a failed write is rethrown unchecked and
                // fails the test.
                throw new IllegalStateException(e);
            }
        }
    }

    @Before
    public void phone() {
        // The permission is granted up front so the reading screen can start recording without
        // asking.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The speaker plays whatever audio it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void aLessonReadAloudShowsInTheResultsTheBookAndTheRanking() {
        // Taken before reading so the later checks compare against this value plus one.
        int flowers = Backend.server().flowersOf("1001");
        Activity recommend = Phone.login(start(), "13800000001");
        recommend.findViewById(R.id.title_pass).performClick();
        Activity main = Phone.next(recommend, Duration.ZERO);
        main.findViewById(R.id.main_read).performClick();
        Activity books = Phone.next(main, Duration.ZERO);
        AdapterView<?> bookList = books.findViewById(R.id.activity_course_mater_listView);
        until(() -> texts(books).contains("小猪佩奇"));
        // Position 1 of the book list is the book this test reads; a null view still runs the
        // list's item listener for that position.
        bookList.performItemClick(null, 1, 0);

        Activity book = Phone.next(books, Duration.ZERO);
        assertEquals(YPCourseListActivity.class, book.getClass());
        until(() -> texts(book).contains("第1天"));
        AdapterView<?> lessons = book.findViewById(R.id.course_list_gridView);
        lessons.performItemClick(null, 0, 0);

        Activity intro = Phone.next(book, Duration.ZERO);
        assertEquals(YPCourseIntroActivity.class, intro.getClass());
        until(() -> texts(intro).contains("Muddy Puddles：听故事，跟着读。"));
        // Tapping the mask starts the lesson audio, after which the play button shows the
        // animation drawable checked below.
        intro.findViewById(R.id.course_intro_top_mask).performClick();
        ImageView play = intro.findViewById(R.id.course_intro_top_play);
        assertEquals(R.drawable.button_play_animation, Shadows.shadowOf(play.getDrawable()).getCreatedFromResId());
        ShadowLooper.idleMainLooper();
        intro.findViewById(R.id.activity_course_intro_homeWork).performClick();

        YPReadingActivity reading = (YPReadingActivity) Phone.next(intro, Duration.ZERO);
        readEveryPage(reading);
        reading.findViewById(R.id.activity_reading_submit).performClick();
        // The reading screen finishes after a successful upload, so from here the backend already
        // holds the reading.
        until(reading::isFinishing);
        List<com.google.gson.JsonObject> mine = Backend.server().readingsOf("1001");
        // The newest reading is last; its record id is later matched against the result screen's
        // and the book grid's intents.
        String record = mine.get(mine.size() - 1).get("record_id").getAsString();
        assertEquals("101", mine.get(mine.size() - 1).get("sub_cs_id").getAsString());
        // One submitted lesson earns exactly one flower.
        assertEquals(flowers + 1, Backend.server().flowersOf("1001"));

        Activity result = Phone.next(reading, Duration.ZERO);
        assertEquals(SWReadingResultActivity.class, result.getClass());
        assertEquals(record, result.getIntent().getStringExtra("record_id"));
        // Scrolled down to the records, the new one is first.
        ListView records = result.findViewById(R.id.activity_course_intro_listView);
        until(() -> {
            // Each poll scrolls the records list 300 pixels further, so rows lower down get
            // created and their texts can be found.
            records.scrollListBy(300);
            return texts(result).contains("小明") && texts(result).contains("刚刚");
        });

        // The book's grid now opens the lesson's result.
        until(() -> {
            lessons.performItemClick(null, 0, 0);
            // The tap is repeated until an intent carrying the new record id is started;
            // getNextStartedActivity removes each intent it returns, so the started intents are
            // consumed one per poll.
            Intent started = Shadows.shadowOf(book).getNextStartedActivity();
            return started != null && record.equals(started.getStringExtra("record_id"));
        });

        // The book's reward, caught once; the comment card is bought on the pay screen.
        book.findViewById(R.id.course_list_reward_img).performClick();
        // The reward dialog is found by the text inside its window's decor view.
        until(() -> ShadowDialog.getLatestDialog() != null && Phone.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("恭喜获得7天会员"));
        ShadowLooper.idleMainLooper();
        // A second tap on the same reward only gives a toast saying it was already taken.
        book.findViewById(R.id.course_list_reward_img).performClick();
        until(() -> "奖励已经领过了".equals(ShadowToast.getTextOfLatestToast()));
        book.findViewById(R.id.activity_course_bottom_layout).performClick();
        // Only the intent is checked; cs_id "1" ties the pay screen to this book.
        Intent pay = Shadows.shadowOf(book).getNextStartedActivity();
        assertEquals(YPPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("cs_id"));
        ShadowLooper.idleMainLooper();

        // The book list screen is still open behind the book, so its rank button can be tapped.
        books.findViewById(R.id.activity_course_mater_rank).performClick();
        Activity rank = Phone.next(books, Duration.ZERO);
        assertEquals(YPReadRankActivity.class, rank.getClass());
        // The reader appears in the ranking with the new total, written as the number followed by
        // 朵.
        until(() -> texts(rank).contains("小明") && texts(rank).contains((flowers + 1) + "朵"));
        rank.findViewById(R.id.rank_head_first_portrait).performClick();
        Intent user = Shadows.shadowOf(rank).getNextStartedActivity();
        assertEquals(YPUserActivity.class.getName(), user.getComponent().getClassName());
        // The first place's portrait opens that user's page, user 4001.
        assertEquals("4001", user.getStringExtra("user_id"));
    }

    @Test
    public void aFailedUploadAndALoggedOutReader() {
        Activity main = start();
        main.findViewById(R.id.main_read).performClick();
        Activity books = Phone.next(main, Duration.ZERO);
        until(() -> texts(books).contains("小猪佩奇"));
        ((AdapterView<?>) books.findViewById(R.id.activity_course_mater_listView)).performItemClick(null, 1, 0);
        // Without a login, opening a book leads to the login screen instead.
        assertEquals(YPLoginActivity.class, Phone.next(books, Duration.ZERO).getClass());

        Phone.login(main, "13800000002");
        // After logging in, the reading screen is started directly from a hand-built intent for
        // lesson 201 of book 2.
        Intent lesson = new Intent(main, YPReadingActivity.class).putExtra("sub_cs_id", "201").putExtra("cs_id", "2");
        YPReadingActivity reading = Robolectric.buildActivity(YPReadingActivity.class, lesson).setup().get();
        readEveryPage(reading);
        // The backend is unavailable only around the submit; finally restores it so later work
        // sees a working backend even if an assertion fails.
        Backend.server().unavailable(true);
        try {
            reading.findViewById(R.id.activity_reading_submit).performClick();
            // A progress dialog shows as soon as submit is tapped, before the request fails.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            until(() -> "提交跟读失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Backend.server().unavailable(false);
        }
        // After the failure the dialog is closed, the screen stays open for another try and the
        // backend stored nothing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(reading.isFinishing());
        assertTrue(Backend.server().readingsOf("1002").isEmpty());
    }

    private static Activity start() {
        return Phone.laterRun();
    }

    /** Records every page: a tap on record, the page read aloud until the bar is full, a swipe on. */
    private static void readEveryPage(YPReadingActivity reading) {
        ViewPager pages = (ViewPager) reading.findViewById(R.id.pagerview);
        // Waits until pages exist and the counter reads "1/" followed by the page count, so the
        // loop bound below is final.
        until(() -> pages.getAdapter().getCount() > 0 && texts(reading).contains("1/" + pages.getAdapter().getCount()));
        for (int page = 0; page < pages.getAdapter().getCount(); page++) {
            pages.setCurrentItem(page, false);
            reading.findViewById(R.id.activity_reading_record).performClick();
            // Three seconds of looper time are given to each recording; the assertion checks the
            // recording ended by then, which enables the listen button.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertTrue(reading.findViewById(R.id.activity_reading_listen).isEnabled());
        }
    }

    /** Lets the app run, its frames drawn, until the condition holds. */
    private static void until(BooleanSupplier condition) {
        // Each poll first advances the main looper 20 ms, so timed posts and animations make
        // progress between checks.
        Backend.await(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private static List<String> texts(Activity screen) {
        // Searches the window's whole decor view, so texts outside the content view, such as a
        // title bar, are included.
        return Phone.texts(screen.getWindow().getDecorView());
    }
}
