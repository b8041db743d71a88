/*
 * Robolectric tests for posting to the square from a topic page: chosen pictures, a recorded
 * video, drafts, and a retry after a failed upload. takePhotos writes noisy PNGs into DCIM/Camera
 * and installs CameraRoll as the media store, so the picture grid lists those files. chooser opens
 * the topic page and its chooser dialog; tick, compose and result then walk the picker, preview
 * and compose screens and hand each child's result back. The tests check the backend's newest feed
 * and its uploaded bytes, looked up by keys that are MD5 hex digests of the content. One test
 * changes the static YPEnvironment.SERVER_ADDRESS and puts it back before retrying.
 */
package cn.dordefen.square;

import static cn.dordefen.square.SquareTest.close;
import static cn.dordefen.square.SquareTest.layOut;
import static cn.dordefen.square.SquareTest.next;
import static cn.dordefen.square.SquareTest.row;
import static cn.dordefen.square.SquareTest.rows;
import static cn.dordefen.square.SquareTest.start;
import static cn.dordefen.square.SquareTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import cn.dordefen.Backend;
import cn.dordefen.main.YPEnvironment;
import cn.dordefen.square.activity.YPTopicActivity;
import cn.dordefen.square.newvideopicker.CameraActivity;
import cn.dordefen.square.publishdynamic.YPUserCenterDraftsActivity;
import cn.dordefen.square.usermainpage.ProfileTest;
import m.dordefen.cn.R;

/** Publishing from a topic page: pictures picked and sent in slices, a recorded video, drafts. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /** The phone's media store: the pictures in DCIM/Camera, newest first, as the camera roll holds them. */
    public static class CameraRoll extends ContentProvider {
        /**
         * Ignores selection, args and order, and fills one row per file in reverse of listFiles
         * order. It assumes a three-column projection in the order path, name, modified time, and
         * expects the directory that takePhotos creates to exist.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            File[] files = cameraDir().listFiles();
            for (int i = files.length - 1; i >= 0; i--) {
                // lastModified is in milliseconds and is divided down to whole seconds, e.g. 5000
                // ms becomes 5.
                cursor.addRow(new Object[]{files[i].getAbsolutePath(), files[i].getName(), files[i].lastModified() / 1000});
            }
            return cursor;
        }

        /**
         * Read-only stub: inserts, deletes and updates change nothing, and every URI reports
         * image/png.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    static File cameraDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    }

    /** Two photos taken with the camera (noisy, so each is sent in several slices). */
    static void takePhotos() throws IOException {
        // Creates DCIM/Camera if needed, so both the writes below and CameraRoll's listing find
        // it.
        cameraDir().mkdirs();
        // A fixed seed gives the same noise every run; 420 × 420 random pixels compress poorly, so
        // each PNG stays above the 320 × 960 = 307,200 bytes that the first test demands of each
        // upload.
        Random random = new Random(7);
        for (String name : new String[]{"IMG_1.png", "IMG_2.png"}) {
            BufferedImage image = new BufferedImage(420, 420, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 420; x++) {
                for (int y = 0; y < 420; y++) {
                    image.setRGB(x, y, random.nextInt());
                }
            }
            ImageIO.write(image, "png", new File(cameraDir(), name));
        }
        // Registering CameraRoll under MediaStore.AUTHORITY sends the app's media store queries to
        // it.
        Robolectric.setupContentProvider(CameraRoll.class, MediaStore.AUTHORITY);
        // Grants camera, microphone and storage permissions up front, so no permission prompt
        // interrupts the picker or the camera.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Signum 1 keeps the digest positive, and %032x pads with leading zeros, so a digest whose
     * first byte is 0x0f still gives 32 hex digits, matching the backend's keys.
     */
    static String md5(byte[] bytes) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    /** The topic page for 春天来了, opened from the square's banner, with its chooser open. */
    static ActivityController<Activity> chooser(Activity main) {
        // Waits for the feed to show a known post, clicks the first page of the banner in list row
        // 1, waits for the topic title #春天来了#, and clicks the bottom bar; callers read the chooser
        // as the newest dialog.
        main.findViewById(R.id.tab_square).performClick();
        Backend.await(() -> row(main, R.id.fragment_square_list_view, "I can see a flower!") != null);
        ViewGroup banner = rows(main, R.id.fragment_square_list_view).get(1).findViewById(R.id.feed_base_view_pager);
        banner.getChildAt(0).performClick();
        ActivityController<Activity> topic = next(main);
        assertEquals(YPTopicActivity.class, topic.get().getClass());
        Backend.await(() -> "#春天来了#".equals(((TextView) topic.get().findViewById(R.id.activity_topic_title)).getText().toString()));
        topic.get().findViewById(R.id.activity_topic_bottom).performClick();
        return topic;
    }

    /** The child screen's result delivered to the screen that asked for it, as the system does. */
    static void result(ActivityController<Activity> child, Activity parent) {
        // The child must already be finishing. Its result code and intent go to the parent through
        // receiveResult, keyed by the child's own intent, and the child is then torn down and the
        // looper idled so the parent's handling runs.
        assertTrue(child.get().isFinishing());
        Shadows.shadowOf(parent).receiveResult(child.get().getIntent(),
                Shadows.shadowOf(child.get()).getResultCode(), Shadows.shadowOf(child.get()).getResultIntent());
        child.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    /** Ticks the picture at the grid position. */
    static void tick(Activity grid, int position) {
        // Lays the grid out and waits until the cell exists, because cells appear only after
        // layout and loading.
        layOut(grid);
        ViewGroup cells = grid.findViewById(R.id.images_grid_gridview);
        Backend.await(() -> cells.getChildCount() > position);
        cells.getChildAt(position).findViewById(R.id.images_grid_item_check).performClick();
    }

    /** The texts of the square's first feed row. */
    static String first(Activity main) {
        // Row 2 is the first feed row, after the two leading rows, one of them the banner. With
        // fewer rows it returns "", so contains checks in an await keep polling instead of
        // throwing.
        List<View> rows = rows(main, R.id.fragment_square_list_view);
        return rows.size() > 2 ? texts(rows.get(2)).toString() : "";
    }

    @Test
    public void picturesWithTopicsAreSentInSlicesAndHeadTheSquare() throws Exception {
        // One picture is ticked in the grid and one in the preview, a second topic is added, and
        // the post must lead the square with both pictures and be likeable from the my tab.
        Activity main = start("13800000001");
        takePhotos();
        ActivityController<Activity> topic = chooser(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.square_photo_text).performClick();
        ActivityController<Activity> grid = next(topic.get());
        tick(grid.get(), 1);
        grid.get().findViewById(R.id.btn_ok).performClick();
        ActivityController<Activity> compose = next(grid.get());
        Activity publish = compose.get();
        ViewGroup tags = publish.findViewById(R.id.flow_layout);
        // Tag 1 is the topic carried over from the topic page; tag 0 opens the topic list below.
        assertEquals("#春天来了#", ((TextView) tags.getChildAt(1)).getText().toString());

        // The second picture: the add cell, the grid, a look at it in the preview where it is ticked.
        layOut(publish);
        ViewGroup pictures = publish.findViewById(R.id.publish_dynamic_gridview);
        // The last cell of the compose grid is the add cell that opens a new picker.
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        ActivityController<Activity> more = next(publish);
        layOut(more.get());
        ViewGroup cells = more.get().findViewById(R.id.images_grid_gridview);
        Backend.await(() -> cells.getChildCount() > 1);
        ((android.widget.GridView) cells).performItemClick(cells.getChildAt(0), 0, 0);
        ActivityController<Activity> preview = next(more.get());
        // Ticks the picture in the preview and confirms; the result is passed back twice, from the
        // preview to the picker and from the picker to compose.
        preview.get().findViewById(R.id.image_preview_check).performClick();
        preview.get().findViewById(R.id.image_preview_ok).performClick();
        result(preview, more.get());
        result(more, publish);
        layOut(publish);
        // Three cells are two pictures plus the add cell.
        assertEquals(3, pictures.getChildCount());

        // A second topic from the topic list, then the words.
        tags.getChildAt(0).performClick();
        ActivityController<Activity> list = next(publish);
        ViewGroup topics = list.get().findViewById(R.id.activity_list_recycler);
        // Lays out again on each poll, since rows of the recycler show only after layout once the
        // list loads.
        Backend.await(() -> {
            layOut(list.get());
            return texts(topics).contains("我爱读书");
        });
        for (int i = 0; i < topics.getChildCount(); i++) {
            if (texts(topics.getChildAt(i)).contains("我爱读书")) {
                topics.getChildAt(i).findViewById(R.id.activity_item_layout).performClick();
            }
        }
        result(list, publish);
        // The chosen topic becomes tag 2, after the first topic.
        assertEquals("#我爱读书#", ((TextView) tags.getChildAt(2)).getText().toString());
        ((TextView) publish.findViewById(R.id.publish_dynamic_edittext)).setText("Spring and books");
        publish.findViewById(R.id.publish_dynamic_send).performClick();
        // Send closes compose at once; the upload goes on and ends with publish_succeed_close on
        // the main screen.
        assertTrue(publish.isFinishing());

        Backend.await(() -> main.findViewById(R.id.publish_succeed_close) != null);
        // The backend's newest feed must belong to user 1001, the account logged in here.
        JsonObject feed = Backend.server().newestFeed();
        assertEquals("1001", feed.get("user_id").getAsString());
        JsonArray sent = feed.getAsJsonObject("content").getAsJsonArray("pic_list");
        assertEquals(2, sent.size());
        // For each sent picture the backend joins the uploaded slices, and the MD5 of the joined
        // bytes must equal the picture's key.
        for (JsonElement picture : sent) {
            String key = picture.getAsJsonObject().get("key").getAsString();
            byte[] joined = Backend.server().uploaded(key);
            assertEquals(key, md5(joined));
            assertTrue(joined.length > 320 * 960);
        }
        // The first key equals the MD5 of the camera file's own bytes, so that picture was sent
        // unchanged.
        assertEquals(md5(Files.readAllBytes(new File(cameraDir(), "IMG_2.png").toPath())), sent.get(0).getAsJsonObject().get("key").getAsString());
        // The feed row shows the tags joined straight onto the words.
        Backend.await(() -> first(main).contains("#春天来了##我爱读书#Spring and books"));
        close(topic);

        // The post is on the my tab's posts once pulled down, and liked there.
        ProfileTest.click(main.findViewById(R.id.tab_my));
        ProfileTest.click(main.findViewById(R.id.fragment_my_tab3));
        // Re-lays out the main screen and looks for a my-feed view whose texts contain the words;
        // "" matches any post, so it can find the list before the new post shows.
        java.util.function.Function<String, View> post = words -> {
            layOut(main);
            return ProfileTest.find(main.getWindow().getDecorView(), v -> v.getId() == R.id.user_main2_my_feed && texts(v).toString().contains(words));
        };
        // Pulls down the list holding any post so it reloads and the new post appears.
        SquareTest.pullDown(ProfileTest.up(post.apply(""), R.id.page_tab_listview));
        Backend.await(() -> post.apply("Spring and books") != null);
        ProfileTest.click(post.apply("Spring and books").findViewById(R.id.my_feed_like_num_layout));
        Backend.await(() -> "1".equals(((TextView) post.apply("Spring and books").findViewById(R.id.my_feed_like_num)).getText().toString()));
        // The like must reach the backend too: the feed's likes include user 1001.
        assertTrue(Backend.server().feed(feed.get("fid").getAsString()).getAsJsonArray("likes").toString().contains("1001"));
    }

    /** From the topic's chooser, one picture ticked, to the compose screen with the words. */
    static ActivityController<Activity> compose(ActivityController<Activity> topic, String words) {
        // Opens the picker from the chooser, ticks the picture at position 0, confirms and types
        // the words.
        ShadowDialog.getLatestDialog().findViewById(R.id.square_photo_text).performClick();
        ActivityController<Activity> grid = next(topic.get());
        tick(grid.get(), 0);
        grid.get().findViewById(R.id.btn_ok).performClick();
        ActivityController<Activity> compose = next(grid.get());
        ((TextView) compose.get().findViewById(R.id.publish_dynamic_edittext)).setText(words);
        return compose;
    }

    @Test
    public void aRecordedVideoIsPublished() throws Exception {
        // Records a video from the chooser's video option and publishes it with the topic tag.
        Activity main = start("13800000002");
        takePhotos();
        // Registers a back camera 0 and a 480p profile, so the camera screen can open a camera and
        // set up a recorder.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(60, CamcorderProfile.QUALITY_480P,
                MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 2000000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
        ActivityController<Activity> topic = chooser(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.square_video_text).performClick();
        ActivityController<Activity> camera = next(topic.get());
        SurfaceView surface = camera.get().findViewById(R.id.camera_record_surface);
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf(surface).getFakeSurfaceHolder();
        // Calls surfaceCreated by hand on each callback, taken from a copy of the holder's list,
        // since the shadow surface is never created by itself.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // The record button starts recording on the first click and stops on the second.
        camera.get().findViewById(R.id.camera_record_button).performClick();
        // The camera and the microphone fill the file the recorder was given.
        Field recorder = CameraActivity.class.getDeclaredField("recorder");
        // Reads the private recorder field to learn where the recorder writes its file.
        recorder.setAccessible(true);
        String out = Shadows.shadowOf((MediaRecorder) recorder.get(camera.get())).getOutputPath();
        // 700,000 bytes of seeded noise stand as the recording, and one frame is added for that
        // path, so the cover image can be read from the file.
        byte[] video = new byte[700000];
        new Random(3).nextBytes(video);
        Files.write(new File(out).toPath(), video);
        ShadowMediaMetadataRetriever.addFrame(out, 1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        camera.get().findViewById(R.id.camera_record_button).performClick();

        ActivityController<Activity> compose = next(camera.get());
        // Compose is opened with the recorded file's path.
        assertEquals(out, compose.get().getIntent().getStringExtra("path"));
        ((TextView) compose.get().findViewById(R.id.publish_dynamic_edittext)).setText("I can sing");
        // Back asks first: choosing to stay keeps the screen.
        compose.get().onBackPressed();
        // The negative button is the choice to stay.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(compose.get().isFinishing());
        compose.get().findViewById(R.id.publish_dynamic_send).performClick();
        Backend.await(() -> first(main).contains("#春天来了#I can sing"));
        JsonObject sent = Backend.server().newestFeed().getAsJsonObject("content").getAsJsonArray("video_list").get(0).getAsJsonObject();
        // The video's key is the MD5 of the bytes written, and the backend holds those exact
        // bytes; its cover must have been uploaded too.
        assertEquals(md5(video), sent.get("key").getAsString());
        assertTrue(Arrays.equals(video, Backend.server().uploaded(md5(video))));
        assertTrue(Backend.server().uploaded(sent.getAsJsonObject("cover").get("key").getAsString()) != null);
        close(topic);
    }

    @Test
    public void aDraftIsKeptListedReopenedAndSentButNothingWrittenIsNot() throws Exception {
        // A draft kept on leaving compose is listed and reopened; empty words are refused, and
        // sending removes the draft.
        Activity main = start("13800000002");
        takePhotos();
        ActivityController<Activity> topic = chooser(main);
        ActivityController<Activity> compose = compose(topic, "My draft");
        compose.get().onBackPressed();
        // The positive button keeps the draft and finishes compose.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(compose.get().isFinishing());

        // exit() opens the drafts when a draft is left; from a new post nothing does, so the
        // drafts are opened as exit() opens them.
        ActivityController<YPUserCenterDraftsActivity> drafts = Robolectric.buildActivity(YPUserCenterDraftsActivity.class).setup();
        ListView list = (ListView) drafts.get().findViewById(R.id.user_center_drafts_list);
        // The draft's row holds the topic tag joined to the words.
        View draft = row(drafts.get(), R.id.user_center_drafts_list, "#春天来了#My draft");
        list.performItemClick(draft, list.indexOfChild(draft), 0);
        ActivityController<Activity> reopened = next(drafts.get());
        Activity again = reopened.get();
        // Reopened from the drafts, compose receives state 3 and the saved words with their tag.
        assertEquals(3, again.getIntent().getIntExtra("state", 0));
        TextView words = again.findViewById(R.id.publish_dynamic_edittext);
        assertEquals("#春天来了#My draft", words.getText().toString());
        layOut(again);
        // Two cells are the one saved picture plus the add cell.
        assertEquals(2, ((ViewGroup) again.findViewById(R.id.publish_dynamic_gridview)).getChildCount());

        // Notes the newest feed id, so the refused send below can be shown to have added nothing.
        String newest = Backend.server().newestFeed().get("fid").getAsString();
        words.setText("");
        again.findViewById(R.id.publish_dynamic_send).performClick();
        assertEquals("亲！内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(newest, Backend.server().newestFeed().get("fid").getAsString());

        words.setText("#春天来了#My draft, sent");
        again.findViewById(R.id.publish_dynamic_send).performClick();
        // Sending a reopened draft leads to the drafts screen, whose list must then be empty.
        ActivityController<Activity> after = next(again);
        assertEquals(YPUserCenterDraftsActivity.class, after.get().getClass());
        Backend.await(() -> first(main).contains("My draft, sent"));
        assertEquals(1, Backend.server().newestFeed().getAsJsonObject("content").getAsJsonArray("pic_list").size());
        assertEquals(0, rows(after.get(), R.id.user_center_drafts_list).size());
    }

    @Test
    public void anUploadCutOffFailsAndIsSentAgain() throws Exception {
        Activity main = start("13800000001");
        takePhotos();
        ActivityController<Activity> topic = chooser(main);
        ActivityController<Activity> compose = compose(topic, "Once more");
        // Keeps the real address so it can be put back before the retry.
        String server = YPEnvironment.SERVER_ADDRESS;
        // The phone loses its connection as the upload starts.
        YPEnvironment.SERVER_ADDRESS = "http://127.0.0.1:9";
        compose.get().findViewById(R.id.publish_dynamic_send).performClick();
        awaitLong(() -> main.findViewById(R.id.publish_failure_afresh) != null);
        // The address is restored before the retry click, so the retry reaches the backend.
        YPEnvironment.SERVER_ADDRESS = server;
        main.findViewById(R.id.publish_failure_afresh).performClick();
        Backend.await(() -> main.findViewById(R.id.publish_succeed_close) != null);
        Backend.await(() -> first(main).contains("#春天来了#Once more"));
        close(topic);
    }

    /** Waits as Backend.await does, three times as long (a client gives up on a lost connection slowly). */
    static void awaitLong(java.util.function.BooleanSupplier condition) {
        // Runs Backend.await up to three times: an AssertionError on attempts 0 and 1 is
        // swallowed, and the one on attempt 2 is rethrown.
        for (int i = 0; ; i++) {
            try {
                Backend.await(condition);
                return;
            } catch (AssertionError e) {
                if (i == 2) {
                    throw e;
                }
            }
        }
    }
}
