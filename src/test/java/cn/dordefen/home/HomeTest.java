package cn.dordefen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.VideoView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.time.Duration;
import java.util.Arrays;

import cn.dordefen.Backend;
import cn.dordefen.Phone;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.zxing.activity.CaptureActivity;
import cn.dordefen.free.controllers.SWSuperPeterAnimationActivity;
import cn.dordefen.login.YPLoginActivity;
import cn.dordefen.main.MainCourseCommomActivity;
import cn.dordefen.main.MainHomeCommonActivity;
import cn.dordefen.main.YPSplashActivity;
import cn.dordefen.payment.YPPurchaseActivity;
import m.dordefen.cn.R;

/** The home tab: the course map and its units, a scanned course's QR code, the video units. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static Activity start() {
        Activity main = Phone.laterRun();
        Backend.await(() -> !Phone.homeCourses(main).isEmpty());
        return main;
    }

    private static Activity loggedIn() {
        Activity recommend = Phone.login(start(), "13800000001");
        recommend.findViewById(R.id.title_pass).performClick();
        Activity main = Phone.next(recommend, Duration.ZERO);
        Backend.await(() -> !Phone.homeCourses(main).isEmpty());
        return main;
    }

    /** The list's item at this position, scrolled to as a finger would. */
    private static View item(Activity screen, int list, int position) {
        RecyclerView rv = screen.findViewById(list);
        rv.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return rv.findViewHolderForLayoutPosition(position).itemView;
    }

    /** Taps the unit at this position on the course map (the map's header is at 0). */
    private static void unit(Activity map, int position) {
        item(map, R.id.newcourse_rv, position).findViewById(R.id.home_item_station).performClick();
    }

    /** The course map from the home tab's course card, drawn once its units have come. */
    private static Activity courseMap(Activity main) {
        main.findViewById(R.id.main_course_roundlayout).performClick();
        Activity map = Phone.next(main, Duration.ZERO);
        assertEquals(MainCourseCommomActivity.class, map.getClass());
        Backend.await(() -> map.findViewById(R.id.newcourse_rv) != null
                && ((RecyclerView) map.findViewById(R.id.newcourse_rv)).getAdapter().getItemCount() == 6);
        return map;
    }

    private static Intent started(Activity screen, Class<?> expected) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Scans a QR code holding the text from the home tab: the camera's frame shows it. */
    private static void scan(Activity main, String text) throws Exception {
        main.findViewById(R.id.main_scan).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(main).getNextStartedActivity(); // the system's permission dialog: the user allows
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent scanIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity capture = Phone.next(main, Duration.ZERO);
        assertEquals(CaptureActivity.class, capture.getClass());
        // The camera the scanner opened sends it a preview frame in which the code is seen.
        java.lang.reflect.Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 preview frame: the code, black on white, in the luminance plane; grey chroma.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                boolean dark = x < code.getWidth() && code.get(x, y);
                frame[y * size.width + x] = (byte) (dark ? 20 : 235);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        Backend.await(capture::isFinishing);
        shadowOf(main).receiveResult(scanIntent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void courseMapQrCodeAndVideoUnits() throws Exception {
        Activity main = loggedIn();
        Activity map = courseMap(main);
        // The first unit is the intro: its video, from the server, plays and closes the screen when done.
        unit(map, 1);
        Intent introIntent = started(map, YPIntroActivity.class);
        String introUrl = Backend.address() + "/files/intro.mp4";
        assertEquals(introUrl, introIntent.getStringExtra("url"));
        URLConnection file = new URL(introUrl).openConnection();
        assertEquals("video/mp4", file.getContentType());
        try (InputStream in = file.getInputStream()) {
            assertEquals("ftyp", new String(Arrays.copyOfRange(in.readAllBytes(), 4, 8), "US-ASCII"));
        }
        Activity intro = Robolectric.buildActivity(YPIntroActivity.class, introIntent).setup().get();
        ShadowVideoView introVideo = shadowOf((VideoView) intro.findViewById(R.id.activity_intro_video));
        assertEquals(introUrl, introVideo.getVideoURIString());
        introVideo.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, introVideo.getCurrentVideoState());
        introVideo.getOnCompletionListener().onCompletion(null);
        assertTrue(intro.isFinishing());
        // Episode 1 (oper_status 1) opens its course details.
        unit(map, 2);
        assertEquals("1", started(map, cn.dordefen.home.coursedetail.YPCourseDetailsActivity.class).getStringExtra("episode_id"));

        // A course's QR code, scanned from the home tab, opens that episode (courseid counts from 0).
        scan(main, Backend.address() + "/pages/course.html?courseid=1");
        assertEquals("2", started(main, cn.dordefen.home.coursedetail.YPCourseDetailsActivity.class).getStringExtra("episode_id"));

        // A video unit plays its first video, then the next one.
        main.findViewById(R.id.main_video).performClick();
        Activity units = Phone.next(main, Duration.ZERO);
        assertEquals(MainHomeCommonActivity.class, units.getClass());
        Backend.await(() -> units.findViewById(R.id.main_home_video_recyclerview) != null
                && ((RecyclerView) units.findViewById(R.id.main_home_video_recyclerview)).getAdapter().getItemCount() == 3);
        item(units, R.id.main_home_video_recyclerview, 0).performClick();
        Activity player = Phone.next(units, Duration.ZERO);
        assertEquals(SWSuperPeterAnimationActivity.class, player.getClass());
        assertEquals("1", player.getIntent().getStringExtra("unit_id"));
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        Backend.await(() -> video.getVideoPath() != null);
        assertEquals(Backend.address() + "/files/video_1_1.mp4", video.getVideoPath());
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        player.findViewById(R.id.btn_next).performClick();
        assertEquals(Backend.address() + "/files/video_1_2.mp4", video.getVideoPath());
    }

    @Test
    public void loggedInBranches() throws Exception {
        Activity main = loggedIn();
        // The avatar shows the my tab.
        main.findViewById(R.id.main_my_adv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.main_fragment_viewpager)).getCurrentItem());
        main.findViewById(R.id.tab_home).performClick();
        ShadowLooper.idleMainLooper();
        // The my tab again after the home tab, with its member entry.
        main.findViewById(R.id.tab_my).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.fragment_myself_member).performClick();
        started(main, YPPurchaseActivity.class);
        main.findViewById(R.id.tab_home).performClick();
        ShadowLooper.idleMainLooper();

        // A QR code without a courseid.
        scan(main, Backend.address() + "/pages/course.html");
        assertEquals("无效的课程地址", ShadowToast.getTextOfLatestToast());

        // Episode 3 is for members (oper_status 2): the upgrade dialog leads to the purchase;
        // episode 4 (oper_status 3) shows the server's toast.
        Activity map = courseMap(main);
        unit(map, 4);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        upgrade.findViewById(R.id.upgrade_member_sure).performClick();
        started(map, YPPurchaseActivity.class);
        unit(map, 5);
        assertEquals("课程即将开放", ShadowToast.getTextOfLatestToast());

        // A video unit for members shows the member dialog and opens no player.
        main.findViewById(R.id.main_video).performClick();
        Activity units = Phone.next(main, Duration.ZERO);
        Backend.await(() -> units.findViewById(R.id.main_home_video_recyclerview) != null
                && ((RecyclerView) units.findViewById(R.id.main_home_video_recyclerview)).getAdapter().getItemCount() == 3);
        item(units, R.id.main_home_video_recyclerview, 1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog() != upgrade);
        assertNull(shadowOf(units).getNextStartedActivity());
    }

    @Test
    public void loggedOutTapsOpenLogin() {
        Activity main = start();
        main.findViewById(R.id.main_my_adv).performClick();
        started(main, YPLoginActivity.class);
        Activity map = courseMap(main);
        unit(map, 2);
        started(map, YPLoginActivity.class);
    }
}
