/*
 * Opens every screen listed in screens() under Robolectric, one after another, and fails once at
 * the end with a report on each screen that broke. screens() maps a class name relative to
 * cn.dordefen to a flat array of extras. Each extra is a key/value pair, or a Bundle that fills
 * one slot on its own. The test first stops the Volley manager's request queue. Then, for each
 * entry, it builds an Intent from the extras, runs the activity through setup(), checks that its
 * content container got a child, and closes it through pause, stop and destroy. Any Throwable,
 * from a missing class to a crash in onCreate, becomes a failure entry instead of ending the loop.
 */
package cn.dordefen;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.StringWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.dordefen.baselib.framework.YPVolleyManager;
import cn.dordefen.home.boutiquecourse.YPSleepStoryEntity;
import cn.dordefen.square.squareentity.YPFeedItemEntity;

/**
 * Each screen the manifest registers opens with the extras its starter gives: its layout is
 * inflated and its injected views are bound (ButterKnife throws on a required view it can't find).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Extra key used by the five host screens below. Each pairs it with a fully qualified fragment
     * class name given as a String, not as a class object.
     */
    private static final String HOST = "key-fragment-name";

    /** Screen class → the extras its starter puts, as key/value pairs. */
    private static Map<String, Object[]> screens() {
        // LinkedHashMap keeps insertion order, so screens open and failures are reported in the
        // order listed. Keys get the "cn.dordefen." prefix only in the test, and a repeated key
        // would overwrite the earlier entry's extras.
        Map<String, Object[]> s = new LinkedHashMap<>();
        // An empty array means the Intent carries no extras at all.
        s.put("main.YPSplashActivity", new Object[]{});
        s.put("main.YPIntroViewActivity", new Object[]{});
        s.put("main.YPStartPageActivity", new Object[]{"image", "http://127.0.0.1/start.png"});
        s.put("main.MainActivity", new Object[]{});
        s.put("main.TestActivity", new Object[]{});
        s.put("main.TestCommonActivity", new Object[]{HOST, "cn.dordefen.main.TestLodingFragment"});
        s.put("main.ShopSalesActivity", new Object[]{HOST, "cn.dordefen.main.ShopSaleDetailFragment"});
        s.put("main.MainHomeCommonActivity", new Object[]{HOST, "cn.dordefen.main.MainHomeNewVideoFragment"});
        s.put("main.MainCourseCommomActivity", new Object[]{HOST, "cn.dordefen.main.SwNewMainCourseFragment"});
        s.put("spelling.SpellingCommonActivity", new Object[]{HOST, "cn.dordefen.spelling.SpellingInterestingFragment"});
        s.put("login.YPLoginActivity", new Object[]{"main", "main"});
        s.put("baselib.zxing.activity.CaptureActivity", new Object[]{});
        s.put("commonUI.YPWebViewActivity", new Object[]{"url", "http://127.0.0.1/page.html"});
        // The ArrayList goes through putStringArrayListExtra and the 0 through the Integer branch,
        // so this entry puts a list and a number under two keys.
        s.put("commonUI.customgrid.ImagePagerActivity", new Object[]{"image_urls", new ArrayList<>(Arrays.asList("http://127.0.0.1/a.png")), "image_index", 0});
        s.put("payment.YPPayActivity", new Object[]{"cs_id", "1"});
        s.put("payment.YPPurchaseActivity", new Object[]{});
        s.put("free.controllers.MyCollectionActivity", new Object[]{});
        s.put("free.controllers.SPAudioActivity", new Object[]{});
        s.put("free.controllers.SPPeterAnimationActivity", new Object[]{"IntentKeyOneCategortId", "3"});
        s.put("free.controllers.SPPeterPanQuotationActivity", new Object[]{"KeyIntentCategoryId", "1", "s_category_id", "11"});
        s.put("free.controllers.SPQuotationActivity", new Object[]{"KeyIntentCategoryId", "41", "category_id", "4"});
        s.put("free.controllers.SPQuotationsClassActivity", new Object[]{"IntentKeyOneCategortId", "4", "KeyIntentObjeck", "口语"});
        s.put("free.controllers.SPRadioLeDiActivity", new Object[]{"KeyIntentCategoryId", "21", "category_id", "2", "resource_id", "1"});
        s.put("free.controllers.SPSuperPeterAnimationActivity", new Object[]{"s_category_id", "31", "resource_id", "1"});
        s.put("free.controllers.SPWordCardClassActivity", new Object[]{"KeyIntentCategoryId", "1"});
        s.put("free.controllers.SWSuperPeterAnimationActivity", new Object[]{"unit_id", "1"});
        s.put("home.YPIntroActivity", new Object[]{"url", "http://127.0.0.1/intro.mp4"});
        s.put("home.boutiquecourse.YPActivityCourseActivity", new Object[]{"course_id", "1"});
        s.put("home.boutiquecourse.YPNewColumnDetailActivity", new Object[]{"cid", "1"});
        s.put("home.boutiquecourse.YPSleepingStoryActivity", new Object[]{"story_id", "1", "chapter_id", "1"});
        // A Bundle takes a single slot instead of a key/value pair. The loop merges it with
        // putExtras and moves on without consuming a second element, so "data" and "position" land
        // directly in the Intent's extras.
        Bundle story = new Bundle();
        story.putSerializable("data", new YPSleepStoryEntity());
        story.putInt("position", 0);
        s.put("home.boutiquecourse.YPStoryCategoryActivity", new Object[]{story});
        s.put("home.continentdetail.YPContinentDetailActivity", new Object[]{"sector_id", "1"});
        s.put("home.coursedetail.YPCourseDetailsActivity", new Object[]{"episode_id", "1"});
        // One array is shared by both game screens, so the two get identical extras. itemId is its
        // only Integer; every other value goes in as a String.
        Object[] game = {"cs_en_id", "1", "db_factor", "1", "itemId", 0, "db_min", "60", "dirname", "E1D1", "params", "E1D1"};
        s.put("home.coursedetail.httpservice.SWPlayGameActivity", game);
        s.put("home.coursedetail.httpservice.YPPlayGameActivity", game);
        s.put("home.rank.YPTotalRankActivity", new Object[]{});
        s.put("home.read.SWReadingResultActivity", new Object[]{"record_id", "1"});
        // false is boxed to Boolean and takes the Boolean branch, not the String one.
        s.put("home.read.YPCourseIntroActivity", new Object[]{"cs_id", "1", "sub_cs_id", "1", "doHomeWork", false});
        s.put("home.read.YPCourseListActivity", new Object[]{"cs_id", "1"});
        s.put("home.read.YPCourseMaterActivity", new Object[]{});
        s.put("home.read.YPReadRankActivity", new Object[]{});
        s.put("home.read.YPReadingActivity", new Object[]{"sub_cs_id", "1", "cs_id", "1"});
        s.put("home.read.YPReadingResultActivity", new Object[]{"record_id", "1"});
        s.put("message.YPMessageActivity", new Object[]{});
        s.put("message.comment.YPCommentActivity", new Object[]{});
        s.put("message.coursereport.YPReportMessageActivity", new Object[]{});
        s.put("message.fans.YPFansMessageActivity", new Object[]{});
        s.put("message.notification.YPSystemActivity", new Object[]{});
        s.put("message.praise.YPPraiseMessageActivity", new Object[]{});
        s.put("my.YPStudyDetailActivity", new Object[]{"type", "word", "user_id", "7"});
        s.put("my.allmedal.YPMedalActivity", new Object[]{});
        s.put("my.babyinfo.YPBabyInfoActivity", new Object[]{"from", 1});
        s.put("my.babyinfo.YPEnglishActivity", new Object[]{});
        s.put("my.babyinfo.YPLearnTimeActivity", new Object[]{"json", "{\"step1\":{\"is_learned\":\"1\"}}"});
        s.put("my.babyinfo.YPRecommendActivity", new Object[]{});
        s.put("my.cardlist.SwBuyHistoryActivity", new Object[]{"type", 1});
        s.put("my.cardlist.YPCommentCardActivity", new Object[]{});
        s.put("my.follow.YPFollowActivity", new Object[]{"TYPE", 1, "user_id", "7"});
        s.put("my.options.MemberExchageActivity", new Object[]{});
        s.put("my.options.YPAboutActivity", new Object[]{});
        s.put("my.options.YPBindingCellphoneActivity", new Object[]{});
        s.put("my.options.YPOptionFollowActivity", new Object[]{});
        s.put("my.options.YPOptionsActivity", new Object[]{});
        s.put("square.YPFeedDetailActivity", new Object[]{"fid", "1", "row", 0, "state", 3});
        s.put("square.activity.YPActivityActivity", new Object[]{"key", "topic"});
        s.put("square.activity.YPTopicActivity", new Object[]{"key", "topic"});
        s.put("square.column.YPColumnActivity", new Object[]{});
        s.put("square.column.YPColumnDetailActivity", new Object[]{"cid", "1"});
        s.put("square.imagepicker.ImageCropActivity", new Object[]{"key_pic_path", "/nonexistent.png"});
        s.put("square.imagepicker.ImagePreviewActivity", new Object[]{"key_pic_selected", 0});
        s.put("square.imagepicker.ImagesGridActivity", new Object[]{"state", 1});
        s.put("square.newvideopicker.CameraActivity", new Object[]{"state", 7, "activity", "#topic#"});
        s.put("square.publishdynamic.YPActivityListActivity", new Object[]{});
        s.put("square.publishdynamic.YPPublishDynamicActivity", new Object[]{"state", 2});
        // A non-String object takes the Serializable branch only if its class implements
        // Serializable. Any other type fails the String cast and is recorded as this screen's
        // failure.
        s.put("square.publishdynamic.YPShareSquareActivity", new Object[]{"entity", new YPFeedItemEntity()});
        s.put("square.publishdynamic.YPUserCenterDraftsActivity", new Object[]{});
        s.put("square.rightnow.YPRightNowActivity", new Object[]{});
        s.put("square.usermainpage.YPUserActivity", new Object[]{"user_id", "7"});
        return s;
    }

    /**
     * All screens run inside one test, so a broken screen is reported alongside the others rather
     * than stopping the run.
     */
    @Test
    public void everyRegisteredScreenOpens() throws Exception {
        // The screens open without the backend's replies: those are the jobs' tests.
        YPVolleyManager.getVolleyManager(RuntimeEnvironment.getApplication()).mQueue.stop();
        // Gets one entry per screen that failed; it stays empty when every screen opened.
        List<String> failures = new ArrayList<>();
        for (Map.Entry<String, Object[]> screen : screens().entrySet()) {
            String name = "cn.dordefen." + screen.getKey();
            try {
                // Class.forName throws ClassNotFoundException for a key that names no class, and
                // the catch below turns that into a failure entry.
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
                Object[] extras = screen.getValue();
                // A pair advances the index twice: once here and once through ++i when reading the
                // value. An array with an odd number of non-Bundle elements reads past its end,
                // and the ArrayIndexOutOfBoundsException is recorded as a failure.
                for (int i = 0; i < extras.length; i++) {
                    if (extras[i] instanceof Bundle) {
                        intent.putExtras((Bundle) extras[i]);
                        continue;
                    }
                    // Any slot that is not a Bundle must be a String key; another type throws
                    // ClassCastException.
                    String key = (String) extras[i];
                    Object value = extras[++i];
                    // Integer and Boolean are Serializable too, so they are matched before the
                    // Serializable branch. String is also Serializable and is excluded from that
                    // branch, so text goes through the String overload.
                    if (value instanceof Integer) {
                        intent.putExtra(key, (Integer) value);
                    } else if (value instanceof Boolean) {
                        intent.putExtra(key, (Boolean) value);
                    } else if (value instanceof ArrayList) {
                        // Unchecked cast: the elements are taken to be Strings, as in the one list
                        // entry above.
                        intent.putStringArrayListExtra(key, (ArrayList<String>) value);
                    } else if (value instanceof java.io.Serializable && !(value instanceof String)) {
                        intent.putExtra(key, (java.io.Serializable) value);
                    } else {
                        intent.putExtra(key, (String) value);
                    }
                }
                @SuppressWarnings("unchecked")
                ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup();
                // android.R.id.content is the frame that setContentView fills. With no child
                // there, the activity finished setup without inflating any layout.
                ViewGroup content = controller.get().findViewById(android.R.id.content);
                if (content.getChildCount() == 0) {
                    failures.add(name + ": no content view");
                }
                // Closed as the phone closes it, so that what it started (the games' local servers) stops.
                controller.pause().stop().destroy();
            } catch (Throwable t) {
                StringWriter trace = new StringWriter();
                t.printStackTrace(new PrintWriter(trace));
                String[] lines = trace.toString().split("\n");
                // The trace is printed into a string so it can be trimmed to at most fourteen
                // lines, which covers the exception and its nearest frames. Math.min keeps
                // Arrays.copyOf from padding a shorter trace with nulls.
                failures.add(name + ": " + String.join("\n", Arrays.copyOf(lines, Math.min(lines.length, 14))));
            }
        }
        // Failures are separated by blank lines in the message, which JUnit shows only when the
        // list is non-empty.
        assertTrue(String.join("\n\n", failures), failures.isEmpty());
    }
}
