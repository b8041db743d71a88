package cn.dordefen;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import cn.dordefen.main.YPSplashActivity;
import m.dordefen.cn.R;

/**
 * Starts the app as a phone does, against the stand-in backend: the splash, the intro pages on
 * the first run, then the main screen with its tabs. Each screen reached is written to
 * target/screens/. Run by the README's start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    @Test
    public void start() {
        Activity splash = Phone.open(YPSplashActivity.class);
        Phone.shot(splash, "1_splash");

        Activity intro = Phone.next(splash, Duration.ofMillis(1500));
        ViewPager pages = intro.findViewById(R.id.intro_view_pager);
        for (int page = 0; page < 4; page++) {
            pages.setCurrentItem(page, false);
            ShadowLooper.idleMainLooper();
            Phone.shot(intro, "2_intro_" + (page + 1));
        }
        pages.getChildAt(pages.getChildCount() - 1).performClick();

        Activity login = Phone.next(intro, Duration.ZERO);
        Phone.shot(login, "3_login");
        login.onBackPressed();

        Activity main = Phone.next(login, Duration.ZERO);
        Backend.await(() -> Phone.homeCourses(main).contains("字母歌"));
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            Phone.shot(ShadowDialog.getLatestDialog(), "4_main_ad");
            ShadowDialog.getLatestDialog().dismiss();
        }
        Phone.shot(main, "5_main_home");
        main.findViewById(R.id.tab_square).performClick();
        ShadowLooper.idleMainLooper(Duration.ofSeconds(1).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        Phone.shot(main, "6_main_square");
        main.findViewById(R.id.tab_my).performClick();
        ShadowLooper.idleMainLooper(Duration.ofSeconds(1).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        Phone.shot(main, "7_main_my");
    }
}
