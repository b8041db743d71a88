/*
 * Opens each of the home tab's four resource screens and checks what they load from the backend,
 * which audio files they download to external storage and what the players are given. Before every
 * test, decoder installs a media info provider that reads the real header of the file or URL, so a
 * player's length comes from the audio actually downloaded. The second test follows a logged-in
 * user's favourite radio through the radio screen, the category picker and the collection. The
 * third covers a word whose audio download fails and a favourite tapped while logged out.
 */
package cn.dordefen.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import cn.dordefen.Backend;
import cn.dordefen.Phone;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.free.controllers.MyCollectionActivity;
import cn.dordefen.free.controllers.SPPeterAnimationActivity;
import cn.dordefen.free.controllers.SPPeterPanQuotationActivity;
import cn.dordefen.free.controllers.SPQuotationActivity;
import cn.dordefen.free.controllers.SPQuotationsClassActivity;
import cn.dordefen.free.controllers.SPRadioLeDiActivity;
import cn.dordefen.free.controllers.SPSuperPeterAnimationActivity;
import cn.dordefen.free.controllers.SPWordCardClassActivity;
import cn.dordefen.free.service.SPWordService;
import cn.dordefen.home.coursedetail.newdownload.DownLoadManager;
import cn.dordefen.home.coursedetail.newdownload.DownLoadService;
import cn.dordefen.main.MainActivity;
import cn.dordefen.main.YPSplashActivity;
import m.dordefen.cn.R;

/** Free resources from the home tab's four buttons: word cards, quotations, radio and cartoons. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {


    /**
     * The phone's media decoder: it reads the file or URL a player is given and knows its length
     * from the WAV header; what it cannot read, the player refuses.
     */
    @Before
    public void decoder() {
        // The provider is consulted whenever a player is given a data source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                String path = path(source);
                byte[] head = new byte[64];
                // Sources starting with http are streamed from the URL, others read as local
                // files; only the first 64 bytes are taken.
                try (InputStream in = path.startsWith("http") ? new URL(path).openStream() : Files.newInputStream(new File(path).toPath())) {
                    head = in.readNBytes(64);
                }
                ByteBuffer b = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                // WAV headers are little-endian; in the usual 44-byte header offset 28 holds bytes
                // per second and offset 40 the data size, so 6400 data bytes at 16000 bytes per
                // second give 6400 * 1000 / 16000 = 400 ms. A file not starting with RIFF yields
                // null.
                return "RIFF".equals(new String(head, 0, 4)) ? new ShadowMediaPlayer.MediaInfo(b.getInt(40) * 1000 / b.getInt(28), 0) : null;
            } catch (Exception e) {
                // A missing file, a header shorter than 44 bytes or a zero byte rate all throw,
                // and each gives null here.
                return null;
            }
        });
    }

    /** Where the app keeps the audio it downloaded. */
    private static File cached(String name) {
        return new File(Environment.getExternalStorageDirectory(), "androidzip/luffy/FILETEMP/" + name);
    }

    private static String path(DataSource source) throws ReflectiveOperationException {
        // DataSource keeps its path or URL in a private field named dataSource; reading it by
        // reflection is how tests compare what a player was given.
        Field field = DataSource.class.getDeclaredField("dataSource");
        field.setAccessible(true);
        return (String) field.get(source);
    }

    private static Activity start() {
        return Phone.laterRun();
    }

    private static Activity tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return Phone.next(screen, Duration.ZERO);
    }

    private static Activity tapRow(Activity screen, int list, int row) {
        AdapterView<?> rows = screen.findViewById(list);
        // Waits until the row exists, as rows load from the backend; the row index is passed as
        // both position and id.
        Backend.await(() -> rows.getAdapter().getCount() > row);
        rows.performItemClick(null, row, row);
        return Phone.next(screen, Duration.ZERO);
    }

    private static int pages(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // Zero while the pager has no adapter, so awaits on the page count can poll before loading
        // finishes.
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static ShadowMediaPlayer wordPlayer() {
        // The word service's player is static, so each call reads the same player's current state
        // and data source.
        return Shadows.shadowOf(SPWordService.mMediaPlayer);
    }

    @Test
    public void eachButtonOpensItsResourcesAndAWordIsDownloadedAndPlayed() throws Exception {
        Activity main = start();

        Activity words = tap(main, R.id.main_play);
        assertEquals(SPPeterPanQuotationActivity.class, words.getClass());
        Backend.await(() -> pages(words) == 5);
        File cat = cached("word_cat.wav");
        // The first word's audio must be downloaded to the cache before play is tapped.
        Backend.await(cat::exists);
        words.findViewById(R.id.btn_paly).performClick();
        Backend.await(() -> wordPlayer().getState() == ShadowMediaPlayer.State.STARTED);
        // The player was given the cached file rather than the URL, and its 400 ms length came
        // from that file's header through decoder.
        assertEquals(cat.getPath(), path(wordPlayer().getDataSource()));
        assertEquals(400, wordPlayer().getMediaInfo().duration);

        Activity quotationClasses = tap(main, R.id.main_speak);
        assertEquals(SPQuotationsClassActivity.class, quotationClasses.getClass());
        Activity quotations = tapRow(quotationClasses, R.id.classListView, 1);
        assertEquals(SPQuotationActivity.class, quotations.getClass());
        Backend.await(() -> pages(quotations) == 2);
        Backend.await(() -> cached("quotation_403_en.wav").exists());

        Activity cartoonClasses = tap(main, R.id.main_look);
        assertEquals(SPPeterAnimationActivity.class, cartoonClasses.getClass());
        Activity cartoons = tapRow(cartoonClasses, R.id.classListView, 0);
        assertEquals(SPSuperPeterAnimationActivity.class, cartoons.getClass());
        Backend.await(() -> "Peter and the Kite".equals(text(cartoons, R.id.vodioName)));
        assertEquals(2, ((AdapterView<?>) cartoons.findViewById(R.id.vudioGridView)).getAdapter().getCount());
        // The video view gets the backend URL directly; no cached copy is involved.
        assertEquals(Backend.address() + "/files/video/cartoon_301.mp4",
                Shadows.shadowOf((android.widget.VideoView) cartoons.findViewById(R.id.videoView)).getVideoPath());

        Activity radio = tap(main, R.id.main_listener);
        assertEquals(SPRadioLeDiActivity.class, radio.getClass());
        Backend.await(() -> "Twinkle Twinkle Little Star".equals(text(radio, R.id.musicNameTxt)));
    }

    @Test
    public void aFavouriteRadioIsInTheCollectionUntilRemovedAndTheClassPickerChangesTheList() throws Exception {
        Activity main = Phone.login(start(), "13800000002");
        // Login may or may not land on the main screen; the pass control is tapped only when it
        // does not.
        if (!(main instanceof MainActivity)) {
            main = tap(main, R.id.title_pass);
        }
        Activity radio = tap(main, R.id.main_listener);
        Backend.await(() -> "Twinkle Twinkle Little Star".equals(text(radio, R.id.musicNameTxt)));
        radio.findViewById(R.id.collection_tv).performClick();
        Backend.await(() -> "取消收藏".equals(text(radio, R.id.collection_tv)));
        // The server holds radio 201 as the user's only favourite.
        assertEquals(Collections.singletonList("201"), Backend.server().favourites("1002"));

        // The picker's second kind of radio: stories.
        Activity picker = tap(radio, R.id.class_img);
        assertEquals(SPWordCardClassActivity.class, picker.getClass());
        AdapterView<?> kinds = picker.findViewById(R.id.classGridView);
        Backend.await(() -> kinds.getAdapter().getCount() == 3);
        // Back on the picker its reload fails: the rows it still shows can be tapped.
        int loads = Backend.server().calls("c/res/getSecondCategoryList");
        Backend.server().unavailable(true);
        try {
            // Calling onStart again makes the picker reload while the backend is unavailable.
            new android.app.Instrumentation().callActivityOnStart(picker);
            Backend.await(() -> Backend.server().calls("c/res/getSecondCategoryList") > loads);
            // A second of real time lets the failed reply, handled on another thread, post its
            // callback before the looper runs it.
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper();
        } finally {
            Backend.server().unavailable(false);
        }
        // Row 2, still shown after the failed reload, is tapped; the picker then finishes with its
        // result.
        kinds.performItemClick(null, 2, 2);
        assertTrue(picker.isFinishing());
        Intent request = Shadows.shadowOf(radio).getNextStartedActivityForResult().intent;
        // Results are not delivered automatically here, so the radio's request intent is handed
        // the picker's result code and data by hand.
        Shadows.shadowOf(radio).receiveResult(request, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        Backend.await(() -> "The Three Little Pigs".equals(text(radio, R.id.musicNameTxt)));
        // The newly chosen radio is not a favourite.
        assertEquals("收藏", text(radio, R.id.collection_tv));

        // The picker's first row is the collection; its item plays that radio again.
        Activity picker2 = tap(radio, R.id.class_img);
        Activity collection = tapRow(picker2, R.id.classGridView, 0);
        assertEquals(MyCollectionActivity.class, collection.getClass());
        RecyclerView list = collection.findViewById(R.id.collection_recyclerview);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        // A RecyclerView creates its rows only when laid out, so it is measured and laid out at
        // 360 by 640 before its first row is read.
        list.layout(0, 0, 360, 640);
        assertEquals("Twinkle Twinkle Little Star", ((TextView) list.getChildAt(0).findViewById(R.id.collection_tv)).getText().toString());
        list.getChildAt(0).performClick();
        // Tapping the item finishes the old radio screen and opens a new one for that radio.
        assertTrue(radio.isFinishing());
        Activity again = Phone.next(collection, Duration.ZERO);
        Backend.await(() -> "已收藏".equals(text(again, R.id.collection_tv)));
        assertEquals("Twinkle Twinkle Little Star", text(again, R.id.musicNameTxt));
        again.findViewById(R.id.collection_tv).performClick();
        Backend.await(() -> "收藏".equals(text(again, R.id.collection_tv)));
        // Removing the favourite empties the server's list for the user.
        assertEquals(Collections.emptyList(), Backend.server().favourites("1002"));

        Activity empty = tapRow(tap(again, R.id.class_img), R.id.classGridView, 0);
        // With no favourites the collection shows its empty layout.
        Backend.await(() -> empty.findViewById(R.id.collection_empty_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aWordWhoseAudioTheServerLacksIsNeitherKeptNorPlayedAndLoggedOutFavouritesSendNothing() throws Exception {
        Activity main = start();
        Activity words = tap(main, R.id.main_play);
        Backend.await(() -> pages(words) == 5);
        ((ViewPager) words.findViewById(R.id.viewPager)).setCurrentItem(2);
        DownLoadManager downloads = DownLoadService.getDownLoadManager();
        // Exactly one download task exists and the whale word is no longer downloading, meaning
        // its download has ended.
        Backend.await(() -> downloads.getAllTask().size() == 1 && !downloads.isTaskdownloading("word_whale.wav"));
        ShadowLooper.idleMainLooper();
        // The failed download leaves no file, and the player was never pointed at the server URL
        // instead.
        assertFalse(cached("word_whale.wav").exists());
        assertNotEquals(Backend.address() + "/files/audio/word_whale.wav", path(wordPlayer().getDataSource()));

        Activity radio = tap(main, R.id.main_listener);
        Backend.await(() -> "Twinkle Twinkle Little Star".equals(text(radio, R.id.musicNameTxt)));
        radio.findViewById(R.id.collection_tv).performClick();
        ShadowLooper.idleMainLooper();
        // While logged out the label stays unchanged and neither user's favourites gain radio 201.
        assertEquals("收藏", text(radio, R.id.collection_tv));
        assertFalse(Backend.server().favourites("1001").contains("201") || Backend.server().favourites("1002").contains("201"));
    }
}
