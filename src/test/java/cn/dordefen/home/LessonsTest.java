/*
 * Drives the lesson flows end to end under Robolectric against the Backend test server: each test
 * logs in through Phone, walks from the home tab to an episode's detail screen or the phonics
 * list, and waits for the package download and extraction. It then starts the game with next, acts
 * as the page's script by calling the WebView bridge through call, and hands the game's result
 * back with returnResult. The Microphone shadow stands in for MediaRecorder, so a recording always
 * yields the known bytes in TAKE. The games map is shared by next and returnResult, so only a game
 * opened through next can be closed by returnResult. Waits use Backend.await and main looper
 * idling because downloads, servers and backend replies finish off the main thread.
 */
package cn.dordefen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import cn.dordefen.Backend;
import cn.dordefen.Phone;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.home.coursedetail.YPCourseDetailsActivity;
import cn.dordefen.home.coursedetail.httpservice.SWPlayGameActivity;
import cn.dordefen.home.coursedetail.httpservice.YPPlayGameActivity;
import cn.dordefen.home.coursedetail.newdownload.DownLoadService;
import cn.dordefen.main.MainActivity;
import cn.dordefen.main.YPSplashActivity;
import cn.dordefen.payment.YPPurchaseActivity;
import cn.dordefen.spelling.SpellingCommonActivity;
import cn.dordefen.spelling.SpellingMainListItem;
import m.dordefen.cn.R;

/** Lessons: an episode's packages, the game served on the phone and its bridge; phonics the same way. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LessonsTest.Microphone.class)
public class LessonsTest {

    /** What the microphone hears: a child saying the word aloud; the encoder writes the take when it stops. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Written as the whole recording on every stop; the episode test compares the bytes the
         * backend received against this array, which proves the file handed to the upload is the
         * one the recorder wrote.
         */
        static final byte[] TAKE = "a second of a child's voice".getBytes(StandardCharsets.UTF_8);

        /**
         * Returns the same nonzero level on every poll, so any code that reads the recorder's
         * loudness sees sound rather than silence.
         */
        @Implementation
        protected int getMaxAmplitude() {
            return 20000;
        }

        @Override
        @Implementation
        protected void stop() {
            // The shadow's own stop runs first so its recorder state moves on as usual; only then
            // is the file at the app's chosen output path filled.
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(TAKE);
            } catch (IOException e) {
                // A write failure fails the test here instead of leaving an empty file that would
                // only show up later as a wrong upload.
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void episodeLessonPlayedFromTheHomeTab() throws Exception {
        // The seeded star count is read before playing, so the later check can expect exactly
        // three more than this value rather than a fixed number.
        Activity detail = episode(home(RED), 1);
        SharedPreferences account = detail.getSharedPreferences("account", Context.MODE_PRIVATE);
        Backend.await(() -> account.contains("star_num"));
        int stars = Integer.parseInt(account.getString("star_num", null));
        // With Wi-Fi active, tapping the card downloads at once; on mobile data the screen first
        // asks, as packagesThatCannotBePlayed shows.
        network(ConnectivityManager.TYPE_WIFI);
        card(detail, 0, R.id.course_detail_card_item).performClick();
        SharedPreferences extracted = detail.getSharedPreferences("fileExtractPath", Context.MODE_PRIVATE);
        // A second entry in this store marks the extracted package; when the checksum fails in
        // packagesThatCannotBePlayed the count stays at 1.
        Backend.await(() -> extracted.getAll().size() == 2);
        assertEquals(View.GONE, card(detail, 0, R.id.course_detail_img_masked).getVisibility());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "androidhttpserver/E1/index.html").isFile());

        // Once the package is on disk, the same card opens the game instead of downloading.
        card(detail, 0, R.id.course_detail_card_item).performClick();
        Activity game = next(detail);
        assertEquals(YPPlayGameActivity.class, game.getClass());
        WebView web = game.findViewById(R.id.http_service_webView);
        // Port 45679 is the one next waits to be free for YPPlayGameActivity, so the page must
        // come from that game's local server.
        Backend.await(() -> "http://127.0.0.1:45679/index.html?lesson=E1L1".equals(Shadows.shadowOf(web).getLastLoadedUrl()));
        // Fetching the URL for real shows the local server returns the extracted page, which
        // refers to the bridge's score method.
        assertTrue(get(Shadows.shadowOf(web).getLastLoadedUrl()).contains("SWAPP_SubmitScore"));

        Object page = Shadows.shadowOf(web).getJavascriptInterface("SWAPP");
        // The back key goes to the callback the page registered, delivered as a javascript: URL.
        call(page, "SWAPP_SetBackPressedCallback", "onBack()");
        game.onBackPressed();
        assertEquals("javascript:onBack()", Shadows.shadowOf(web).getLastLoadedUrl());
        // The placeholders are filled in by the app; the test relies only on the last quoted
        // argument, which it reads as the upload key.
        call(page, "SWAPP_SetRecordCallback", "onStop()", "onRecorded(SSS,DDD,'FFF')", "0");
        call(page, "SWAPP_StartWordRecording", "hello");
        // Advancing the main looper one second gives the recording a length before it is stopped.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        call(page, "SWAPP_StopRecording");
        Backend.await(() -> Shadows.shadowOf(web).getLastLoadedUrl().startsWith("javascript:onRecorded("));
        // The greedy prefix and the trailing quote-paren anchor pick out the last quoted argument:
        // "javascript:onRecorded(1,2,'abc')" yields "abc".
        String key = Shadows.shadowOf(web).getLastLoadedUrl().replaceAll(".*'(.*)'\\)$", "$1");
        assertTrue(Arrays.equals(Microphone.TAKE, Backend.server().uploaded(key)));

        call(page, "SWAPP_SubmitScore", "{\"lesson\":\"E1L1\",\"score\":95}", "onScore(STAR,'PERCENT',RANKING,SCORE)");
        Backend.await(() -> Shadows.shadowOf(web).getLastLoadedUrl().startsWith("javascript:onScore"));
        // Each placeholder is replaced: a score of 95 gives 3 stars, '100%', ranking 1 and the
        // score itself; the phonics test's 70 gives 2 stars.
        assertEquals("javascript:onScore(3,'100%',1,95)", Shadows.shadowOf(web).getLastLoadedUrl());
        Dialog over = ShadowDialog.getLatestDialog();
        assertEquals("95", ((TextView) over.findViewById(R.id.game_over_score)).getText().toString());
        over.findViewById(R.id.game_over_home).performClick();
        // The game-over home button finishes the game, and its result must reach the detail screen
        // before any medal appears there.
        returnResult(detail, game);

        Dialog medal = ShadowDialog.getLatestDialog();
        assertEquals("获得勋章：问候小达人", ((TextView) medal.findViewById(R.id.base_dialog_title)).getText().toString());
        medal.findViewById(R.id.base_dialog_share_wechat).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
        // The count before the second share is the index that share's image will take, so only the
        // circle share's image is checked.
        int shared = Backend.server().sharedImages().size();
        medal.findViewById(R.id.base_dialog_share_cwechat).performClick();
        Backend.await(() -> "WEIXIN_CIRCLE 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("c/os/sharemedal 1002", Backend.server().sharedImages().get(shared));
        medal.dismiss();
        ShadowLooper.idleMainLooper();
        // Dismissing the first medal shows the next one in the same dialog object, which is why
        // the old reference now carries a new title.
        assertEquals("获得勋章：三星宝贝", ((TextView) medal.findViewById(R.id.base_dialog_title)).getText().toString());
        // The first lesson's card is marked complete while the second is still waiting to start.
        Backend.await(() -> "Completed".equals(((TextView) card(detail, 0, R.id.course_detail_games_text)).getText().toString()));
        assertEquals("Start", ((TextView) card(detail, 1, R.id.course_detail_games_text)).getText().toString());

        // Later runs: the home card shows the unit, the course report is listed, the home's star count has the three stars.
        Activity later = Phone.laterRun();
        Backend.await(() -> "Unit 1".equals(((TextView) later.findViewById(R.id.main_tv_unit)).getText().toString()));
        later.findViewById(R.id.tab_my).performClick();
        // Opening the my tab refreshes the stored star count, which must now include the three
        // stars just earned.
        Backend.await(() -> account.getString("star_num", "").equals(String.valueOf(stars + 3)));
        later.findViewById(R.id.activity_main_title_message).performClick();
        Activity hub = Phone.next(later, Duration.ZERO);
        hub.findViewById(R.id.message_report_layout).performClick();
        Activity reports = Phone.next(hub, Duration.ZERO);
        Backend.await(() -> Phone.texts(reports.getWindow().getDecorView()).contains("小红学完了Say hello，得到3颗星"));
        // A fresh run's home screen shows the same updated total.
        assertEquals(String.valueOf(stars + 3), ((TextView) Phone.laterRun().findViewById(R.id.main_study_tv_star)).getText().toString());
    }

    @Test
    public void phonicsEpisodePlayedTwice() throws Exception {
        Activity phonics = phonics(home(RED));
        network(ConnectivityManager.TYPE_WIFI);
        // The first tap on the row only downloads and extracts; the game opens from the later taps
        // inside the loop.
        row(phonics, 0).performClick();
        SharedPreferences extracted = phonics.getSharedPreferences("fileExtractPath", Context.MODE_PRIVATE);
        Backend.await(() -> extracted.getAll().size() == 2);
        File sound = new File(Environment.getExternalStorageDirectory(), "androidhttpserver/phonics/res/raw-assets/resources/pub/sound/m_completeMusic.mp3");
        // The sibling index page is found by swapping the sound's relative path for a/index.html,
        // so both files must sit under the same phonics folder.
        assertTrue(sound.isFile() && new File(sound.getPath().replace("res/raw-assets/resources/pub/sound/m_completeMusic.mp3", "a/index.html")).isFile());
        // The phone's decoder knows the sound: it lasts half a second.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getPath()), new ShadowMediaPlayer.MediaInfo(500, 0));

        // Two rounds, one leaving by the menu and one by a score, show the same row reopens the
        // game and its server binds port 8200 again after the first game is destroyed.
        for (int round = 0; round < 2; round++) {
            row(phonics, 0).performClick();
            Activity game = next(phonics);
            assertEquals(SWPlayGameActivity.class, game.getClass());
            WebView web = game.findViewById(R.id.http_service_webView);
            Backend.await(() -> "http://127.0.0.1:8200/a/index.html".equals(Shadows.shadowOf(web).getLastLoadedUrl()));
            assertTrue(get(Shadows.shadowOf(web).getLastLoadedUrl()).contains("<title>phonics_a</title>"));
            // A file beside the game's folder is not served, whatever the path climbs through.
            Files.write(new File(Environment.getExternalStorageDirectory(), "androidhttpserver/outside.txt").toPath(), new byte[]{1});
            // %2e%2e is an encoded "..": the served folder is androidhttpserver/phonics, so this
            // path would climb to androidhttpserver/outside.txt; a 404 makes openStream throw
            // FileNotFoundException.
            assertThrows(FileNotFoundException.class, () -> get("http://127.0.0.1:8200/%2e%2e/outside.txt"));
            Object page = Shadows.shadowOf(web).getJavascriptInterface("SWAPP");
            call(page, "SWAPP_PlayMusic", "res/raw-assets/resources/pub/sound/m_completeMusic.mp3", "onMusicEnd()");
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals("javascript:onMusicEnd()", Shadows.shadowOf(web).getLastLoadedUrl());
            if (round == 0) {
                call(page, "SWAPP_BackToMenu");
            } else {
                call(page, "SWAPP_SubmitScore", "{\"lesson\":\"a\",\"score\":70}", "onScore(STAR,'PERCENT',RANKING,SCORE)");
                Backend.await(() -> Shadows.shadowOf(web).getLastLoadedUrl().startsWith("javascript:onScore"));
                assertEquals("javascript:onScore(2,'100%',1,70)", Shadows.shadowOf(web).getLastLoadedUrl());
                ShadowDialog.getLatestDialog().findViewById(R.id.game_over_home).performClick();
            }
            // Idling runs the posted finish, so both exits must leave the game finishing before
            // its result goes back.
            ShadowLooper.idleMainLooper();
            assertTrue(game.isFinishing());
            returnResult(phonics, game);
        }
    }

    @Test
    public void packagesThatCannotBePlayed() throws Exception {
        // The listed MD5 is not the package's: it is downloaded, nothing is extracted.
        Activity main = home("13800000001");
        Activity detail = episode(main, 2);
        network(ConnectivityManager.TYPE_WIFI);
        card(detail, 0, R.id.course_detail_card_item).performClick();
        File downloads = new File(Environment.getExternalStorageDirectory(), "androidzip/luffy/FILETEMP");
        // The folder may not exist until the download starts, hence the null check before looking
        // for the episode's temporary file.
        Backend.await(() -> downloads.list() != null && Arrays.stream(downloads.list()).anyMatch(name -> name.startsWith("E2pub_")));
        // An empty task list means the download has ended; only then are the extraction store and
        // the folder checked.
        Backend.await(() -> DownLoadService.getDownLoadManager().getAllTask().isEmpty());
        assertEquals(1, detail.getSharedPreferences("fileExtractPath", Context.MODE_PRIVATE).getAll().size());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "androidhttpserver/E2").exists());
        assertEquals(View.VISIBLE, card(detail, 0, R.id.course_detail_img_masked).getVisibility());

        // No network: a toast only.
        network(-1);
        card(detail, 0, R.id.course_detail_card_item).performClick();
        assertEquals("亲，你没有网络哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(detail).getNextStartedActivity());

        // Mobile data: only after the user agrees.
        network(ConnectivityManager.TYPE_MOBILE);
        card(detail, 0, R.id.course_detail_card_item).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.course_details_ensure).performClick();
        assertEquals("亲！正在下载中~", ShadowToast.getTextOfLatestToast());
        assertFalse(ask.isShowing());
        // Agreeing queues exactly one download task; waiting for it to drain keeps it from
        // overlapping the phonics steps below.
        assertEquals(1, DownLoadService.getDownLoadManager().getAllTask().size());
        Backend.await(() -> DownLoadService.getDownLoadManager().getAllTask().isEmpty());

        // A member-only phonics episode offers the membership.
        Activity phonics = phonics(main);
        // Row 2 is the member-only episode for this non-member account.
        row(phonics, 2).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("开通会员学习全部拼读课", ((TextView) offer.findViewById(R.id.upgrade_member_text)).getText().toString());
        offer.findViewById(R.id.upgrade_member_sure).performClick();
        assertEquals(YPPurchaseActivity.class.getName(), Shadows.shadowOf(phonics).getNextStartedActivity().getComponent().getClassName());
        // Nor has the non-member its package.
        RecyclerView grid = phonics.findViewById(R.id.spelling_recycler);
        // The listed item for that row has no package path, so no download can start for it.
        assertEquals("", ((com.zhy.adapter.recyclerview.MultiItemTypeAdapter<SpellingMainListItem>) grid.getAdapter()).getDatas().get(2).pkg);
    }

    /** 小红, who scores here: 小明's figures, which other tests count, stay as seeded. */
    private static final String RED = "13800000002";

    /** The main screen after the intro, logged in with the number. */
    private static Activity home(String mobile) {
        // A later run's login lands on the recommendation screen; skipping it opens the main
        // screen, whose home tab is then selected and drawn.
        Activity recommend = Phone.login(Phone.laterRun(), mobile);
        recommend.findViewById(R.id.title_pass).performClick();
        Activity main = Phone.next(recommend, Duration.ZERO);
        main.findViewById(R.id.tab_home).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    /** The episode's screen, from the home tab's course map as a user taps the episode's station. */
    private static Activity episode(Activity main, int episodeId) {
        // Station positions are offset by one, so episode n is tapped at adapter position n + 1.
        main.findViewById(R.id.main_course_roundlayout).performClick();
        Activity map = Phone.next(main, Duration.ZERO);
        RecyclerView stations = map.findViewById(R.id.newcourse_rv);
        // The adapter must already hold that position, or the scroll and lookup below have nothing
        // to bind.
        Backend.await(() -> stations != null && stations.getAdapter() != null && stations.getAdapter().getItemCount() > 1 + episodeId);
        // A RecyclerView binds holders only for laid-out positions; scrolling and idling make the
        // station's holder exist before it is looked up.
        stations.scrollToPosition(1 + episodeId);
        ShadowLooper.idleMainLooper();
        stations.findViewHolderForAdapterPosition(1 + episodeId).itemView.findViewById(R.id.home_item_station).performClick();
        Activity detail = Phone.next(map, Duration.ZERO);
        assertEquals(YPCourseDetailsActivity.class, detail.getClass());
        ViewPager pager = detail.findViewById(R.id.id_viewpager);
        // Waits for at least two pages because the episode test reads the second lesson's card
        // through card.
        Backend.await(() -> pager.getAdapter() != null && pager.getChildCount() > 1);
        return detail;
    }

    /** The phonics screen from the home tab's phonics button, with its episodes listed. */
    private static Activity phonics(Activity main) {
        main.findViewById(R.id.main_phonic).performClick();
        Activity phonics = Phone.next(main, Duration.ZERO);
        assertEquals(SpellingCommonActivity.class, phonics.getClass());
        // Exactly three rows: the tests use rows 0 and 2, and row lookups fail for rows not yet
        // laid out.
        Backend.await(() -> {
            RecyclerView grid = phonics.findViewById(R.id.spelling_recycler);
            return grid != null && grid.getChildCount() == 3;
        });
        return phonics;
    }

    /**
     * The page index is used as the pager's child index, so it only reaches pages the pager
     * currently holds as children.
     */
    private static View card(Activity detail, int page, int id) {
        ViewGroup pager = detail.findViewById(R.id.id_viewpager);
        return pager.getChildAt(page).findViewById(id);
    }

    private static View row(Activity phonics, int position) {
        RecyclerView grid = phonics.findViewById(R.id.spelling_recycler);
        // Null for a position not laid out, which ends the test with a NullPointerException.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The phone's network: Wi-Fi, mobile data or none (-1), announced as the system does. */
    private static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int each : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            // The requested type is marked connected and the other disconnected, so the app never
            // sees both at once.
            NetworkInfo info = ShadowNetworkInfo.newInstance(each == type ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    each, 0, true, each == type ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            Shadows.shadowOf(manager).setNetworkInfo(each, info);
            if (each == type) {
                Shadows.shadowOf(manager).setActiveNetworkInfo(info);
            }
        }
        if (type < 0) {
            // With -1 no type matches, so the loop never sets the active network; it is cleared
            // here instead of keeping the previous test's network.
            Shadows.shadowOf(manager).setActiveNetworkInfo(null);
        }
        // The broadcast lets receivers the app registered react as on a phone; idling delivers it
        // before the caller taps on.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    /** What the page's script does: calls the bridge's method by name. */
    private static void call(Object bridge, String method, String... args) throws Exception {
        // Every bridge method is looked up with only String parameters, one per argument: three
        // arguments look up a method taking three Strings.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
        // Idling runs whatever the bridge posted to the main thread, so the caller can assert on
        // its effect straight away.
        ShadowLooper.idleMainLooper();
    }

    /** The WebView's GET of the page. */
    private static String get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Controllers of open games keyed by their activity, filled by next and emptied by
     * returnResult.
     */
    private static final java.util.Map<Activity, ActivityController<?>> games = new java.util.HashMap<>();

    /**
     * The game the screen started, kept so that it can be closed as the phone closes it. Its local
     * server's port is fixed: another run on this machine may hold it for a while, as another app
     * on a phone might.
     */
    private static Activity next(Activity from) throws InterruptedException {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // Port 8200 belongs to the phonics game and 45679 to the episode game, matching the URLs
        // the tests expect.
        int port = intent.getComponent().getClassName().equals(SWPlayGameActivity.class.getName()) ? 8200 : 45679;
        // Tries to bind the port every half second for up to five minutes; the probe socket closes
        // straight away, so a successful bind leaves the port free for the game's own server.
        for (long end = System.currentTimeMillis() + 300_000; System.currentTimeMillis() < end; Thread.sleep(500)) {
            try (java.net.ServerSocket socket = new java.net.ServerSocket()) {
                socket.setReuseAddress(true);
                socket.bind(new java.net.InetSocketAddress("127.0.0.1", port));
                break;
            } catch (IOException held) {
                // still held
            }
        }
        ActivityController<?> game = intent.getComponent().getClassName().equals(SWPlayGameActivity.class.getName())
                ? Robolectric.buildActivity(SWPlayGameActivity.class, intent) : Robolectric.buildActivity(YPPlayGameActivity.class, intent);
        // setup takes the game through creation and resume; the controller is kept so returnResult
        // can later take it down.
        games.put(game.setup().get(), game);
        return game.get();
    }

    /** The finished game's result, delivered to the screen that started it; then the game goes away. */
    private static void returnResult(Activity to, Activity game) {
        Backend.await(game::isFinishing);
        // The game's own intent serves as the request the starting screen receives alongside the
        // result code and data.
        Shadows.shadowOf(to).receiveResult(game.getIntent(), Shadows.shadowOf(game).getResultCode(), Shadows.shadowOf(game).getResultIntent());
        // Pausing, stopping and destroying the game removes it, so the next round starts a new
        // game instead of reusing this one.
        games.remove(game).pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }
}
