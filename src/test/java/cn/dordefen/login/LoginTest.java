/*
 * Drives the account flows under Robolectric against the Backend test server: a phone login leads
 * through the baby-info and survey screens to the main screen, a gallery photo becomes the
 * portrait, and the settings log the user out. Other tests cover a wrong code, a new account from
 * the social login button, a bind refused because the number is taken, and a partner login whose
 * web form the test posts itself. The tests pass activity results by hand through returnResult and
 * open screens through Phone.next, so each step follows the order in which the app starts its
 * screens. replyCode probes the backend directly with the user token to see how the server treats
 * that session.
 */
package cn.dordefen.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.dordefen.Backend;
import cn.dordefen.Phone;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.commonUI.YPWebViewActivity;
import cn.dordefen.main.YPSplashActivity;
import cn.dordefen.my.YPMySelfFragment;
import cn.dordefen.square.SquareTest;
import cn.dordefen.my.babyinfo.YPBabyInfoActivity;
import cn.dordefen.my.babyinfo.YPEnglishActivity;
import cn.dordefen.my.babyinfo.YPLearnTimeActivity;
import cn.dordefen.my.babyinfo.YPRecommendActivity;
import cn.dordefen.my.options.YPBindingCellphoneActivity;
import cn.dordefen.my.options.YPOptionsActivity;
import m.dordefen.cn.R;

/**
 * The account: a new user logs in by phone from the my tab, answers the first-login survey, gives
 * the baby a portrait from the gallery and logs out from the settings; a wrong code, an empty
 * number, a WeChat login and a refused bind; the partner's login through its web page.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static Activity start() {
        return Phone.laterRun();
    }

    private static View myTab(Activity main) {
        // The idle lets the tab's fragment lay out its pages, so its view exists when it is
        // fetched below.
        main.findViewById(R.id.tab_my).performClick();
        // The tab is drawn (its pages laid out) before the user taps on.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The view comes from the my-tab fragment among the support fragments; if that fragment is
        // missing, get() throws and the test fails.
        return ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof YPMySelfFragment).findFirst().get().getView();
    }

    /** Taps a view, waits for the screen to finish and opens the screen it started. */
    private static Activity tapThrough(Activity screen, int view) {
        screen.findViewById(view).performClick();
        // Waiting for the screen to finish keeps the next screen from being opened while the
        // current one is still closing.
        Backend.await(screen::isFinishing);
        return Phone.next(screen, Duration.ZERO);
    }

    /** Hands the result of a screen that has finished to the screen that started it. */
    private static void returnResult(Activity from, Activity to) {
        Backend.await(from::isFinishing);
        // The request intent is the one this screen recorded as started for a result, so each call
        // pairs with that earlier start: the preview's result goes to the picker before the
        // picker's goes to the edit screen.
        Shadows.shadowOf(to).receiveResult(Shadows.shadowOf(to).getNextStartedActivityForResult().intent,
                Shadows.shadowOf(from).getResultCode(), Shadows.shadowOf(from).getResultIntent());
    }

    /** The phone's gallery: one photo, taken with its camera. */
    public static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Every query writes a real 640×480 PNG to disk, so the picker and the upload have an
            // actual image file to read.
            File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_0001.png");
            photo.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            MatrixCursor cursor = new MatrixCursor(columns);
            // The row has three values in the order path, name, seconds since the epoch;
            // MatrixCursor rejects a row whose length differs from the requested columns, so the
            // query must ask for exactly three.
            cursor.addRow(new Object[]{photo.getPath(), photo.getName(), photo.lastModified() / 1000});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets the provider register; the remaining methods change nothing
            // because the tests only query.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The code a backend call with this utoken gets, as a web page or another phone would send it. */
    private static String replyCode(String path, String utoken) {
        try {
            // POSTs utoken=<token> as a form body to the backend path, as another client holding
            // that token would.
            HttpURLConnection http = (HttpURLConnection) new URL(Backend.address() + "/" + path).openConnection();
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(("utoken=" + utoken).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = http.getInputStream()) {
                // Keeps only the digits after "code":, so a reply like {"code":0,"msg":""} gives
                // "0"; a reply with no such field comes back whole.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll(".*\"code\":(\\d+).*", "$1");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void newUserLogsInAnswersTheSurveyAndLogsOut() {
        Activity main = start();
        Activity baby = Phone.login(main, "13900000001");
        assertEquals(YPBabyInfoActivity.class, baby.getClass());
        // The token is kept so that, after logout, the backend can be asked whether it still
        // accepts it.
        String token = YPAccountManager.getInstance().getCurrentUser().userToken;

        ((EditText) baby.findViewById(R.id.baby_info_nickname)).setText("豆豆");
        baby.findViewById(R.id.baby_info_birthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from zero.
        date.updateDate(2022, 2, 8);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        baby.findViewById(R.id.baby_info_girl).performClick();
        // Saving finishes the baby-info screen and starts the English-level question.
        Activity english = tapThrough(baby, R.id.baby_info_save);
        assertEquals(YPEnglishActivity.class, english.getClass());

        english.findViewById(R.id.activity_english_selector1).performClick();
        ShadowLooper.idleMainLooper();
        english.findViewById(R.id.activity_english_next).performClick();
        Activity time = Phone.next(english, Duration.ZERO);
        assertEquals(YPLearnTimeActivity.class, time.getClass());
        time.findViewById(R.id.activity_learn_time_thirdly).performClick();
        ShadowLooper.idleMainLooper();
        time.findViewById(R.id.activity_learn_time_next).performClick();
        Activity recommend = Phone.next(time, Duration.ZERO);
        assertEquals(YPRecommendActivity.class, recommend.getClass());
        // Learned before and three hours a week: the longer list of four.
        GridView grid = recommend.findViewById(R.id.recommend_bottom_grid);
        Backend.await(() -> grid.getAdapter().getCount() == 4);
        assertEquals("每天多学一点", ((TextView) recommend.findViewById(R.id.recommend_top_title)).getText().toString());
        // After the survey, the backend answers this token's survey check with code 0; the same
        // probe after logout gets a different code.
        assertEquals("0", replyCode("c/os/checkUserSurvey", token));

        Activity home = tapThrough(recommend, R.id.title_pass);
        // One main screen: the one the login began on, where a like on the square's second page is stored.
        assertSame(main, home);
        home.findViewById(R.id.tab_square).performClick();
        int list = R.id.fragment_square_list_view;
        // The newer post is not on the first page; once more than six rows are shown, tapping the
        // last row makes the list load the next page.
        Backend.await(() -> SquareTest.row(home, list, "Look at my new book") == null && SquareTest.rows(home, list).size() > 6);
        List<View> rows = SquareTest.rows(home, list);
        rows.get(rows.size() - 1).performClick();
        Backend.await(() -> SquareTest.row(home, list, "Look at my new book") != null);
        SquareTest.row(home, list, "Look at my new book").findViewById(R.id.feed_base_like_num_layout).performClick();
        String me = YPAccountManager.getInstance().getCurrentUser().userId;
        // The like counts only once the backend's feed entry lists this user's id.
        Backend.await(() -> Backend.server().feed("3008").getAsJsonArray("likes").toString().contains(me));
        View my = myTab(home);
        TextView name = my.findViewById(R.id.fragment_myself_name);
        // The my tab shows the nickname typed on the baby-info screen, which proves the profile
        // was saved.
        Backend.await(() -> name.getText().toString().startsWith("豆豆"));

        // A new portrait from the my tab: a photo from the phone's gallery, uploaded, then saved.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        my.findViewById(R.id.fragment_myself_portrait).performClick();
        Activity edit = Phone.next(home, Duration.ZERO);
        edit.findViewById(R.id.baby_info_portrait_layout).performClick();
        Activity picker = Phone.next(edit, Duration.ZERO);
        GridView photos = picker.findViewById(R.id.images_grid_gridview);
        ShadowLooper.idleMainLooper();
        // The first photo's view is built from the adapter so the item click has a real view, as a
        // user's tap would.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        Activity preview = Phone.next(picker, Duration.ZERO);
        preview.findViewById(R.id.image_preview_check).performClick();
        preview.findViewById(R.id.image_preview_ok).performClick();
        returnResult(preview, picker);
        returnResult(picker, edit);
        View save = edit.findViewById(R.id.baby_info_save);
        // The save button turns on only after the picked photo is uploaded.
        Backend.await(save::isEnabled);
        save.performClick();
        Backend.await(edit::isFinishing);
        String portrait = YPAccountManager.getInstance().getCurrentUser().portrait;
        // The key is whatever follows "/files/upload/" (14 characters), so
        // ".../files/upload/p.png" is looked up as "p.png".
        assertNotNull(Backend.server().uploaded(portrait.substring(portrait.indexOf("/files/upload/") + 14)));

        home.findViewById(R.id.activity_main_right_title).performClick();
        Activity options = Phone.next(home, Duration.ZERO);
        assertEquals(YPOptionsActivity.class, options.getClass());
        options.findViewById(R.id.options_exit).performClick();
        // The exit button hides itself once logout is done, which is the signal to check the
        // cleared account.
        Backend.await(() -> options.findViewById(R.id.options_exit).getVisibility() == View.GONE);
        assertNull(YPAccountManager.getInstance().getCurrentUser());
        // The my tab hides the user's page for its login prompt.
        assertEquals(View.GONE, myTab(home).findViewById(R.id.header).getVisibility());
        // The logout reaches the backend after the app has cleared the account.
        Backend.await(() -> "110000".equals(replyCode("c/os/checkUserSurvey", token)));
    }

    @Test
    public void wrongCodeEmptyNumberWechatLoginAndARefusedBind() {
        Activity main = start();
        // With no user, the my tab shows a login prompt whose button opens the login screen.
        myTab(main).findViewById(R.id.buttonEmpty).performClick();
        Activity login = Phone.next(main, Duration.ZERO);
        // The permission is granted up front so the login screen's request for message access is
        // already answered.
        Shadows.shadowOf(login.getApplication()).grantPermissions(android.Manifest.permission.READ_SMS);
        View codeButton = login.findViewById(R.id.login_btn_vcode);
        // The code button turns on only once a number has been typed.
        assertFalse(codeButton.isEnabled());
        ((TextView) login.findViewById(R.id.login_phone)).setText("13900000002");
        assertTrue(codeButton.isEnabled());
        codeButton.performClick();
        Backend.await(() -> Backend.server().codeSentTo("13900000002") != null);
        long sent = System.currentTimeMillis();
        // Half a second passes after the code is sent before anything is typed.
        Backend.await(() -> System.currentTimeMillis() - sent > 500);
        // One more than the real code, wrapped to six digits: "123456" becomes "123457" and
        // "999999" becomes "000000", so it is always wrong.
        String wrong = String.format("%06d", (Integer.parseInt(Backend.server().codeSentTo("13900000002")) + 1) % 1000000);
        // A digit of the number slips off; the code is typed, then the digit put back: the login opens.
        ((TextView) login.findViewById(R.id.login_phone)).setText("1390000000");
        ((TextView) login.findViewById(R.id.login_vcode)).setText(wrong);
        ((TextView) login.findViewById(R.id.login_phone)).setText("13900000002");
        // The login button turns on again once the number is whole, even though the code was typed
        // while it was short.
        assertTrue(login.findViewById(R.id.login_btn_login).isEnabled());
        login.findViewById(R.id.login_btn_login).performClick();
        Backend.await(() -> ShadowToast.showedToast("验证码错误"));
        // After the rejected code the screen stays open and no user is set.
        assertFalse(login.isFinishing());
        assertNull(YPAccountManager.getInstance().getCurrentUser());

        login.findViewById(R.id.activity_login_wechat).performClick();
        Backend.await(login::isFinishing);
        // A WeChat account new to the backend: a new user with nothing but WeChat bound.
        assertEquals("010", YPAccountManager.getInstance().getCurrentUser().user_status);

        main.findViewById(R.id.activity_main_right_title).performClick();
        Activity options = Phone.next(main, Duration.ZERO);
        options.findViewById(R.id.options_binding_cellphone).performClick();
        Activity bind = Phone.next(options, Duration.ZERO);
        assertEquals(YPBindingCellphoneActivity.class, bind.getClass());
        ((TextView) bind.findViewById(R.id.binding_cellphone_edittext)).setText("13800000001");
        bind.findViewById(R.id.binding_cellphone_code).performClick();
        Backend.await(() -> Backend.server().codeSentTo("13800000001") != null);
        long sentToBind = System.currentTimeMillis();
        Backend.await(() -> System.currentTimeMillis() - sentToBind > 500);
        ((TextView) bind.findViewById(R.id.binding_code_edittext)).setText(Backend.server().codeSentTo("13800000001"));
        bind.findViewById(R.id.binding_text).performClick();
        Backend.await(() -> ShadowToast.showedToast("该手机号已绑定其他账号"));
        assertFalse(bind.isFinishing());
        // The refused bind leaves the settings showing no bound phone.
        assertEquals("未绑定", ((TextView) options.findViewById(R.id.options_user_mobile_no)).getText().toString());
    }

    @Test
    public void partnerLoginThroughItsWebPage() throws IOException {
        Activity main = start();
        myTab(main).findViewById(R.id.buttonEmpty).performClick();
        Activity login = Phone.next(main, Duration.ZERO);
        login.findViewById(R.id.activity_login_af).performClick();
        Activity web = Phone.next(login, Duration.ZERO);
        assertEquals(YPWebViewActivity.class, web.getClass());

        // What the partner's page does in a browser: its form signs in and is sent on to the callback.
        String page = Shadows.shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        String form = new String(new URL(page).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // With (?s) the pattern spans lines, and the greedy prefix picks the last action attribute
        // in the page.
        String action = form.replaceAll("(?s).*action=\"([^\"]+)\".*", "$1");
        HttpURLConnection http = (HttpURLConnection) new URL(action).openConnection();
        // Redirects are not followed, so the callback URL stays in the Location header and can be
        // handed to the app's WebViewClient.
        http.setInstanceFollowRedirects(false);
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write("account=aofei01&password=af123456".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, http.getResponseCode());
        WebView view = web.findViewById(R.id.webView);
        // Returning true means the app's client takes the callback URL itself instead of letting
        // the WebView load it.
        assertTrue(Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, http.getHeaderField("Location")));
        // The web screen's result goes back to the login screen, which then finishes and opens the
        // baby-info screen for this partner account.
        returnResult(web, login);
        Backend.await(login::isFinishing);
        assertEquals("100", YPAccountManager.getInstance().getCurrentUser().user_status);
        assertEquals(YPBabyInfoActivity.class, Phone.next(login, Duration.ZERO).getClass());
    }
}
