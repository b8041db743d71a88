/*
 * Robolectric tests that drive the app's settings screen, its in-app web view and the link router,
 * then check both the screens that open and what the test backend recorded. Each test starts the
 * app through start, optionally logged in, and moves between screens with tap and open, which
 * click or route and then take the following screen from Phone.next. page stands in for a finished
 * page load so the page's script interface can be used. shareDialog then feeds that interface the
 * share fields and opens the share dialog. Share counts are read back from Backend.server() by a
 * type and a related id.
 */
package cn.dordefen.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import cn.dordefen.Backend;
import cn.dordefen.Phone;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPRedirect;
import cn.dordefen.commonUI.YPWebViewActivity;
import cn.dordefen.commonUI.customgrid.ImagePagerActivity;
import cn.dordefen.main.MainActivity;
import cn.dordefen.main.YPSplashActivity;
import cn.dordefen.my.options.YPOptionFollowActivity;
import cn.dordefen.payment.YPPurchaseActivity;
import m.dordefen.cn.R;

/** Settings, the web view with its script interface and share, and the pgy:// links. */
@RunWith(RobolectricTestRunner.class)
public class SettingsWebTest {

    /**
     * Starts the app and, when logIn is set, logs in with this phone number; if login does not
     * land on MainActivity, it clicks title_pass and takes whatever screen follows, so callers get
     * a screen past that step.
     */
    private static Activity start(boolean logIn) {
        Activity main = Phone.laterRun();
        if (logIn) {
            main = Phone.login(main, "13800000001");
            if (!(main instanceof MainActivity)) {
                main.findViewById(R.id.title_pass).performClick();
                main = Phone.next(main, Duration.ZERO);
            }
        }
        return main;
    }

    /**
     * Clicks the view with this id and returns the screen Phone.next yields with no wait, so
     * chained calls walk the app one screen at a time.
     */
    private static Activity tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return Phone.next(screen, Duration.ZERO);
    }

    /** Opens a link as the app's lists and banners do, and the screen it leads to. */
    private static Activity open(Activity main, String url) {
        YPRedirect.getInstance().jumpByUrl(url, main);
        return Phone.next(main, Duration.ZERO);
    }

    /**
     * Calls the web client's onPageFinished by hand with the last loaded URL, as a real load would
     * on finishing, and only then fetches the object registered under the name myscript.
     */
    private static YPWebViewActivity.WebScriptInterface page(Activity web) {
        ShadowWebView view = Shadows.shadowOf((WebView) web.findViewById(R.id.webView));
        view.getWebViewClient().onPageFinished((WebView) web.findViewById(R.id.webView), view.getLastLoadedUrl());
        return (YPWebViewActivity.WebScriptInterface) view.getJavascriptInterface("myscript");
    }

    /** The page's share element and its right button, as its script hands them over. */
    private static Dialog shareDialog(Activity web, YPWebViewActivity.WebScriptInterface script, String relatedId) {
        // Nine share fields handed over with 1-based positions 1 to 9: title, text, page link,
        // picture on the backend, source, a pgy link, the button label 分享, the type "2" and
        // relatedId. This is why counts are later read as shareCount("2", relatedId), e.g.
        // shareCount("2", "88").
        String[] components = {"春天来了", "和孩子一起读春天", "https://webapp.example/spring.html",
                Backend.address() + "/files/spring.png", "dordefen", "pgy://pgy.cn/share", "分享", "2", relatedId};
        for (int i = 0; i < components.length; i++) {
            script.loadPgyShareComponents(components[i], i + 1);
        }
        // Runs the work posted to the main thread, so the nav bar's right button exists before it
        // is read.
        ShadowLooper.idleMainLooper();
        // The first child of root_nav_right must carry the label passed at position 7.
        Button share = (Button) ((ViewGroup) web.findViewById(R.id.root_nav_right)).getChildAt(0);
        assertEquals("分享", share.getText().toString());
        share.performClick();
        // The dialog opened by the share button click is taken as the newest dialog shown.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void settingsOpenAboutFollowUsContactAndUpgrade() throws Exception {
        // Logged in, the my tab's right title opens the options screen, which each step below
        // reuses as its starting screen.
        Activity main = start(true);
        main.findViewById(R.id.tab_my).performClick();
        ShadowLooper.idleMainLooper();
        Activity options = tap(main, R.id.activity_main_right_title);

        Activity about = tap(options, R.id.options_about_us);
        assertEquals(YPWebViewActivity.class, about.getClass());
        // The about page comes from the test backend; the test also fetches it over the network to
        // confirm the served page holds 关于我们.
        String page = Backend.address() + "/pages/about.html";
        assertEquals(page, Shadows.shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl());
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("关于我们"));
        }

        Activity follow = tap(options, R.id.options_follow_me);
        assertEquals(YPOptionFollowActivity.class, follow.getClass());
        assertEquals("关注我们", ((TextView) follow.findViewById(R.id.title_txt)).getText().toString());

        // Contact asks first; only the positive button leads to an ACTION_CALL intent whose data
        // is the tel: URI of the number shown in the title.
        options.findViewById(R.id.options_contact_us).performClick();
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否拨打电话 4000000000", Shadows.shadowOf(call).getTitle().toString());
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent dial = Shadows.shadowOf(options).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        assertEquals(YPPurchaseActivity.class, tap(options, R.id.options_upgrade_member).getClass());
    }

    @Test
    public void aWebPageOfTheAppShowsItsImagesAndItsShareIsCounted() {
        // A page of the app must load with the user's token as the utoken cookie, pass its images
        // to the pager, route pgy links, and have its share counted.
        Activity main = start(true);
        String url = "https://act.webapp.example/spring.html";
        Activity web = open(main, url);
        assertEquals(YPWebViewActivity.class, web.getClass());
        assertEquals(url, Shadows.shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("utoken=" + YPAccountManager.getInstance().getCurrentUser().userToken, CookieManager.getInstance().getCookie(url));

        YPWebViewActivity.WebScriptInterface script = page(web);
        String a = Backend.address() + "/files/spring_1.png";
        String b = Backend.address() + "/files/spring_2.png";
        // The page hands over its images as a JSON array; the index in myweb:imageClick:1 is
        // 0-based, so it opens the second of the two, which the pager titles "2/2".
        script.getWebImages("[\"" + a + "\",\"" + b + "\"]");
        WebView view = web.findViewById(R.id.webView);
        // A true return means the client took the link itself rather than letting the web view
        // load it.
        assertTrue(Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "myweb:imageClick:1"));
        Activity images = Phone.next(web, Duration.ZERO);
        assertEquals(ImagePagerActivity.class, images.getClass());
        assertEquals(java.util.Arrays.asList(a, b), images.getIntent().getStringArrayListExtra("image_urls"));
        assertEquals("2/2", images.getTitle().toString());
        // A pgy link clicked inside the page goes through the same routing as links elsewhere and
        // starts the purchase screen.
        assertTrue(Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "pgy://pgy.cn/vip"));
        assertEquals(YPPurchaseActivity.class.getName(), Shadows.shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        Dialog share = shareDialog(web, script, "88");
        // Picking WeChat closes the dialog; the count is awaited because the report reaches the
        // backend asynchronously.
        share.findViewById(R.id.share_layout_wechat_layout).performClick();
        assertFalse(share.isShowing());
        Backend.await(() -> Backend.server().shareCount("2", "88") == 1);
    }

    @Test
    public void eachPgyLinkOpensItsScreenWithTheExtrasItReads() {
        // Not logged in, each pgy path must start its screen with the extras it reads.
        Activity main = start(false);
        String[][] routes = {
                {"buyCommentCard?cs_id=1", "payment.YPPayActivity", "cs_id=1"},
                {"readingRecord?record_id=5", "home.read.SWReadingResultActivity", "record_id=5"},
                {"readingCourseList?cs_id=2", "home.read.YPCourseListActivity", "cs_id=2"},
                {"reading", "home.read.YPCourseMaterActivity", ""},
                {"course_activity?course_id=3", "home.boutiquecourse.YPActivityCourseActivity", "course_id=3"},
                {"sleep_story?story_id=4&chapter_id=7", "home.boutiquecourse.YPSleepingStoryActivity", "story_id=4,chapter_id=7"},
                {"vip", "payment.YPPurchaseActivity", ""},
                {"medal_all", "my.allmedal.YPMedalActivity", ""},
                {"study_summary?type=2", "my.YPStudyDetailActivity", "type=sentence"},
                {"episode?episode_id=1", "home.coursedetail.YPCourseDetailsActivity", "episode_id=1"},
                {"radio?category_id=1", "free.controllers.SPPeterPanQuotationActivity", "KeyIntentCategoryId=1"},
                {"radio?category_id=2&s_category_id=21&resource_id=202", "free.controllers.SPRadioLeDiActivity",
                        "KeyIntentCategoryId=21,category_id=2,resource_id=202"},
                {"radio?category_id=3", "free.controllers.SPPeterAnimationActivity", "IntentKeyOneCategortId=3"},
                {"radio?category_id=3&s_category_id=31&resource_id=302", "free.controllers.SPSuperPeterAnimationActivity",
                        "s_category_id=31,resource_id=302"},
                {"radio?category_id=4", "free.controllers.SPQuotationsClassActivity", "IntentKeyOneCategortId=4"},
                {"radio?category_id=4&s_category_id=41", "free.controllers.SPQuotationActivity", "KeyIntentCategoryId=41"},
                {"column?cid=1", "home.boutiquecourse.YPNewColumnDetailActivity", "cid=1"},
                {"columnlist", "square.column.YPColumnActivity", ""},
                {"feedDetail?fid=9", "square.YPFeedDetailActivity", "fid=9"},
                {"userPage?user_id=1002", "square.usermainpage.YPUserActivity", "user_id=1002"},
                {"activity?key=spring", "square.activity.YPTopicActivity", "key=spring"},
                {"square/now", "square.rightnow.YPRightNowActivity", ""},
                {"login", "login.YPLoginActivity", ""},
                {"phonics", "spelling.SpellingCommonActivity", "key-fragment-name=cn.dordefen.spelling.SpellingInterestingFragment"},
                {"shop?item_id=1", "main.ShopSalesActivity", "key-fragment-name=cn.dordefen.main.ShopSalesFragment"},
                {"shop?item_id=2", "main.ShopSalesActivity", "key-fragment-name=cn.dordefen.main.ShopSaleDetailFragment"},
        };
        // getNextStartedActivity takes each started intent off the queue, so each route is checked
        // against its own intent only.
        for (String[] route : routes) {
            YPRedirect.getInstance().jumpByUrl("pgy://pgy.cn/" + route[0], main);
            Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(route[0], "cn.dordefen." + route[1], intent.getComponent().getClassName());
            // Splitting "" gives one empty string, which the isEmpty check skips.
            for (String extra : route[2].split(",")) {
                if (!extra.isEmpty()) {
                    // Splits on "=", so values must hold no "=" of their own; fragment class names
                    // like cn.dordefen.main.ShopSalesFragment pass whole.
                    String[] pair = extra.split("=");
                    assertEquals(route[0], pair[1], intent.getStringExtra(pair[0]));
                }
            }
        }
        // A plain https link opens a screen that receives the full link, query included, as its
        // url extra.
        YPRedirect.getInstance().jumpByUrl("https://webapp.example/news.html?id=3", main);
        assertEquals("https://webapp.example/news.html?id=3", Shadows.shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void anUnknownPgyLinkOpensNothingAndACancelledShareIsNotCounted() {
        Activity main = start(false);
        // An unknown path starts no screen at all, so the queue stays empty.
        YPRedirect.getInstance().jumpByUrl("pgy://pgy.cn/no_such_page?id=1", main);
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());

        Activity web = open(main, "https://webapp.example/spring.html");
        Dialog share = shareDialog(web, page(web), "89");
        // Cancel closes the dialog; the looper is idled so any posted report would run before the
        // count for "89" is read as 0.
        share.findViewById(R.id.share_layout_cancel).performClick();
        assertFalse(share.isShowing());
        ShadowLooper.idleMainLooper();
        assertEquals(0, Backend.server().shareCount("2", "89"));
    }
}
