/*
 * Starts the app from its splash screen in two cases. On a first run, it goes through the intro
 * pager and the login screen, then back out to the main screen filled from the backend, where the
 * day's dialog shows. On a later run, set up beforehand in shared preferences, it reaches the main
 * screen with no dialog.
 */
package cn.dordefen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import cn.dordefen.Backend;
import cn.dordefen.Phone;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.login.YPLoginActivity;
import m.dordefen.cn.R;

/**
 * The app starts from its launcher: the first run goes through the intro (which unpacks the
 * bundled lessons) to the main screen filled from the backend; a later run goes straight there.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunGoesThroughTheIntroToTheMainScreen() {
        // The splash hands over to the intro only after a delay, hence the 1500 ms passed to
        // Phone.next.
        Activity intro = Phone.next(Phone.open(YPSplashActivity.class), Duration.ofMillis(1500));
        assertEquals(YPIntroViewActivity.class, intro.getClass());

        ViewPager pages = intro.findViewById(R.id.intro_view_pager);
        pages.setCurrentItem(1);
        // The intro must leave both the unpacked index.html on external storage and a
        // fileExtractPath entry keyed by YPEnvironment.apkZip before the test moves on.
        File lesson = new File(Environment.getExternalStorageDirectory(), "androidhttpserver/base/index.html");
        Backend.await(() -> lesson.exists() && RuntimeEnvironment.getApplication()
                .getSharedPreferences("fileExtractPath", Context.MODE_PRIVATE).contains(YPEnvironment.apkZip));

        pages.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        // Idling first lets the page change take effect before the pager's last attached child is
        // clicked to leave the intro.
        pages.getChildAt(pages.getChildCount() - 1).performClick();
        Activity login = Phone.next(intro, Duration.ZERO);
        assertEquals(YPLoginActivity.class, login.getClass());

        // Backing out of the login screen leads on to MainActivity.
        login.onBackPressed();
        Activity main = Phone.next(login, Duration.ZERO);
        assertEquals(MainActivity.class, main.getClass());
        Backend.await(() -> Phone.homeCourses(main).contains("字母歌"));
        // The unread poll counts the backend's two system notices; the day's ad is shown.
        Backend.await(() -> "2".equals(((TextView) main.findViewById(R.id.activity_main_message_num)).getText().toString()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void laterRunSkipsTheIntroAndTodaysAd() {
        Context app = RuntimeEnvironment.getApplication();
        // Today's date, written as yyyyMMdd under the key data in the sign preferences, is what
        // makes the later run show no dialog. commit() writes it synchronously, before the app
        // starts.
        app.getSharedPreferences("sign", Context.MODE_PRIVATE).edit()
                .putString("data", new SimpleDateFormat("yyyyMMdd").format(new Date())).commit();

        Activity main = Phone.laterRun();
        assertEquals(MainActivity.class, main.getClass());
        Backend.await(() -> Phone.homeCourses(main).contains("字母歌"));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
