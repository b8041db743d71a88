/*
 * Checks messages against the backend from a logged-in user's My tab. It covers the hub's unread
 * badges and how each clears as its list opens, and pushes clicked through MiPushClient that open
 * a list, a link or a main-screen tab. It also checks the logout that follows when the server ends
 * the session, and a notification row reused for another message. post() sends requests the way
 * another user's phone would. settle() waits out unread polls, and drain() discards recorded
 * screen starts, so later checks see only what the test's own steps cause.
 */
package cn.dordefen.message;

import static cn.dordefen.square.usermainpage.ProfileTest.click;
import static cn.dordefen.square.usermainpage.ProfileTest.text;
import static cn.dordefen.square.usermainpage.ProfileTest.up;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import cn.dordefen.Backend;
import cn.dordefen.Phone;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.login.YPLoginActivity;
import cn.dordefen.main.MainActivity;
import cn.dordefen.message.comment.YPCommentActivity;
import cn.dordefen.message.messageentity.YPMessageItemEntity;
import cn.dordefen.message.notification.YPNotificationAdapter;
import cn.dordefen.my.allmedal.YPMedalActivity;
import cn.dordefen.spelling.SpellingCommonActivity;
import cn.dordefen.square.usermainpage.ProfileTest;
import cn.dordefen.square.usermainpage.YPUserActivity;
import m.dordefen.cn.R;

/** Messages: unread counts, the hub and its five lists, and a push opened. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MessagesTest {

    /** Another phone's request to the backend, as its app sends it; the reply's JSON. */
    private static String post(String path, String form) throws IOException {
        // setDoOutput makes HttpURLConnection send a POST with the form as its body. The body is
        // written before the reply is read, and the whole reply comes back as UTF-8 text.
        HttpURLConnection connection = (HttpURLConnection) new URL(Backend.address() + "/" + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static int shown(View badge) {
        // A hidden badge counts as 0. A visible one must hold a number, or parseInt throws.
        return badge.getVisibility() == View.VISIBLE ? Integer.parseInt(((TextView) badge).getText().toString()) : 0;
    }

    /** Forgets the screens started so far (the main screen the login left behind opens a list too). */
    private static void drain(Application app) {
        // Each getNextStartedActivity call removes one recorded start, so the loop stops once none
        // are left.
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // done with
        }
    }

    /** Lets the main screen's unread polls under way come back: 1.5 s with no new one. */
    private static void settle() {
        // One-element arrays hold the state because the lambda can capture only effectively final
        // locals. seen starts at -1, so the first count read always starts the clock. After that,
        // any change in the getMsgNumList count restarts the 1.5 s; with counts of 4, 4 and then
        // 5, timing restarts at the 5.
        int[] seen = {-1};
        long[] since = {0};
        Backend.await(() -> {
            int polls = Backend.server().calls("c/msg/getMsgNumList");
            if (polls != seen[0]) {
                seen[0] = polls;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 1500;
        });
    }

    @Test
    public void countsTheHubAndItsFiveListsEachClearedOnOpening() throws IOException {
        Activity main = ProfileTest.myTab();
        // A new user, on her own phone, follows 小明 (the likes and comments on his post are the stand-in's).
        post("c/s/getvcode", "mobile_no=13800009999");
        // The new user logs in with the code the backend recorded for that number. The utoken in
        // the reply's data object then authorizes the follow of user 1001.
        String token = JsonParser.parseString(post("c/s/mobilelogin", "mobile_no=13800009999&vcode="
                + Backend.server().codeSentTo("13800009999"))).getAsJsonObject().getAsJsonObject("data").get("utoken").getAsString();
        post("c/cm/follow/follow", "f_user_id=1001&utoken=" + token);
        // Polls already under way are allowed to finish before the hub opens.
        settle();

        click(main.findViewById(R.id.activity_main_title_message));
        Activity hub = Phone.next(main, Duration.ZERO);
        // Each entry pairs a hub row with its badge. categories and rows follow the same order, so
        // index i gives both the backend category and a text expected in list i.
        int[][] entries = {{R.id.message_comment_layout, R.id.message_comment_num}, {R.id.message_fans_layout, R.id.message_fans_num},
                {R.id.message_praise_layout, R.id.message_praise_num}, {R.id.message_report_layout, R.id.message_report_num},
                {R.id.message_system_layout, R.id.message_system_num}};
        String[] categories = {"comment", "follow", "like", "report", "sys"};
        String[] rows = {"小猫真可爱", "宝贝9999", "赞了你的动态: My cat 我的小猫", "小明获得了字母小达人勋章", "欢迎来到英语乐园！"};
        // The fans badge turning positive shows the follow has been counted. After that, every
        // badge must equal the backend's unread count for user 1001 in its category.
        Backend.await(() -> shown(hub.findViewById(R.id.message_fans_num)) > 0);
        for (int i = 0; i < entries.length; i++) {
            assertEquals(Backend.server().messagesFor("1001", categories[i]), shown(hub.findViewById(entries[i][1])));
        }
        settle();
        int[] polls = new int[1];
        for (int i = 0; i < entries.length; i++) {
            click(hub.findViewById(entries[i][0]));
            Activity list = Phone.next(hub, Duration.ZERO);
            String row = rows[i];
            Backend.await(() -> text(list.getWindow().getDecorView(), row) != null);
            // Opening a list clears its badge on the hub; this is checked only once a known row
            // has loaded.
            assertEquals(0, shown(hub.findViewById(entries[i][1])));
            if (categories[i].equals("follow")) {
                // A row opens its link: the follower's page.
                click(up(text(list.getWindow().getDecorView(), "宝贝9999"), R.id.notification_item_root));
                // up climbs from the row text to the row's root view, and clicking it starts the
                // follower's page. Its user_id must be the new user's own id, read back from
                // userMainPage with that user's token.
                Intent page = Shadows.shadowOf(list).getNextStartedActivity();
                assertEquals(YPUserActivity.class.getName(), page.getComponent().getClassName());
                assertEquals(JsonParser.parseString(post("c/s/userMainPage", "utoken=" + token)).getAsJsonObject().getAsJsonObject("data")
                        .getAsJsonObject("personalInfo").getAsJsonObject("user_info").get("user_id").getAsString(), page.getStringExtra("user_id"));
            }
        }
        // The count is taken after the lists have been opened, so the wait below passes only on a
        // poll made by the reopened hub.
        polls[0] = Backend.server().calls("c/msg/getMsgNumList");
        // The hub opened again asks with the ids the lists have seen: nothing is unread.
        click(main.findViewById(R.id.activity_main_title_message));
        Activity again = Phone.next(main, Duration.ZERO);
        Backend.await(() -> Backend.server().calls("c/msg/getMsgNumList") > polls[0]);
        long asked = System.currentTimeMillis();
        // A further 500 ms lets that poll's reply reach the badges before they are read.
        Backend.await(() -> System.currentTimeMillis() - asked > 500);
        for (int[] entry : entries) {
            assertEquals(0, shown(again.findViewById(entry[1])));
        }
    }

    @Test
    public void pushesOpenTheirListOrLinkAndAnErrorCodeEndsTheLogin() {
        Activity main = ProfileTest.myTab();
        Application app = RuntimeEnvironment.getApplication();
        // Registration set the device id as the push alias.
        assertEquals(YPBaseModel.getDeviceId(app), app.getSharedPreferences("mipush", Context.MODE_PRIVATE).getString("alias", null));
        // The alias stored in the mipush preferences must equal the device id. Clearing recorded
        // starts afterwards means the later checks see only the screens the pushes start.
        drain(app);

        // A push with a batch_id and an m of 4 opens the comment list, and the backend records it
        // as opened by user 1001 for that batch.
        MiPushClient.clickNotification(app, "{\"r\":\"\",\"batch_id\":\"b-comment\",\"m\":\"4\"}");
        Backend.await(() -> Backend.server().pushesOpened().contains("b-comment 1001"));
        Activity comments = Phone.next(main, Duration.ZERO);
        assertEquals(YPCommentActivity.class, comments.getClass());
        Backend.await(() -> text(comments.getWindow().getDecorView(), "小猫真可爱") != null);

        // Only a link: its screen opens; no open is reported and no list opens.
        drain(app);
        int opened = Backend.server().pushesOpened().size();
        // A push with only an r link opens that screen. The null check and the unchanged open
        // count below show that no list opened and no open was reported.
        MiPushClient.clickNotification(app, "{\"r\":\"pgy://dordefen.cn/medal_all\"}");
        Activity medals = Phone.next(main, Duration.ofMillis(100));
        assertEquals(YPMedalActivity.class, medals.getClass());
        Backend.await(() -> text(medals.getWindow().getDecorView(), "活动勋章") != null);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(opened, Backend.server().pushesOpened().size());
        // A link to the phonics course opens it from the push too.
        MiPushClient.clickNotification(app, "{\"r\":\"pgy://dordefen.cn/phonics\"}");
        Activity phonics = Phone.next(main, Duration.ofMillis(100));
        assertEquals(SpellingCommonActivity.class, phonics.getClass());
        Backend.await(() -> phonics.findViewById(R.id.spelling_recycler) != null);

        // The login ran out on the server: the comment list's request is refused with 110000.
        Backend.server().endSession(YPAccountManager.getInstance().getCurrentUser().userToken);
        // With the session ended, the comment list's request is refused. The loop collects every
        // start recorded meanwhile, until the login screen appears among them.
        MiPushClient.clickNotification(app, "{\"m\":\"4\"}");
        Activity list = Phone.next(main, Duration.ofMillis(100));
        java.util.List<String> started = new java.util.ArrayList<>();
        Backend.await(() -> {
            for (Intent next; (next = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(next.getComponent().getClassName());
            }
            return started.contains(YPLoginActivity.class.getName());
        });
        assertFalse(YPAccountManager.getInstance().isLogin());
        // The open list takes the logout without failing (its handler read the gone user's id).
        assertTrue(ShadowLog.getLogsForTag("Event").stream().noneMatch(log -> log.msg.contains(YPCommentActivity.class.getName())));
        // No log under the Event tag may name the comment screen, and its list must not be shown
        // after the logout.
        assertFalse(list.findViewById(R.id.activity_comment_listView).isShown());
    }

    @Test
    public void aTabPushStartsTheAppOnThatTab() {
        Application app = RuntimeEnvironment.getApplication();
        // A push with a t of 2 starts MainActivity. Opening it with that intent and idling for a
        // second leaves the pager on index 1, one below the value sent.
        MiPushClient.clickNotification(app, "{\"t\":\"2\"}");
        ShadowLooper.idleMainLooper();
        Activity main = Phone.open(MainActivity.class, Shadows.shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_fragment_viewpager)).getCurrentItem());
    }

    @Test
    public void aRowReusedForAnotherMessageShowsOnlyThatMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The adapter gets two parsed messages: a follow (msg_type 6) with a link, and a like
        // (msg_type 4) without one.
        YPNotificationAdapter adapter = new YPNotificationAdapter(app);
        ArrayList<YPMessageItemEntity> items = new ArrayList<>();
        for (String json : new String[]{
                "{\"msg_type\":\"6\",\"create_time\":\"1765260000\",\"content\":{\"follow_list\":{\"text\":\"关注了你\",\"url\":\"pgy://dordefen.cn/userPage?user_id=2002\"}}}",
                "{\"msg_type\":\"4\",\"create_time\":\"1765200000\",\"content\":{\"like_list\":{\"feed_title\":\"My cat\"}}}"}) {
            YPMessageItemEntity item = new YPMessageItemEntity();
            item.parseData(new JSONObject(json));
            items.add(item);
        }
        adapter.addData(items);
        ListView list = new ListView(app);
        // The follow shows its time in the second line.
        View row = adapter.getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.notification_item_content2).getVisibility());
        // Scrolled to the like, which has no link: image and time show again, and a tap opens nothing.
        assertSame(row, adapter.getView(1, row, list));
        // getView must reuse the row it is given. The checks then confirm that the follow's layout
        // did not carry over to the like.
        assertEquals(View.VISIBLE, row.findViewById(R.id.notification_item_img).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.notification_item_time).getVisibility());
        row.findViewById(R.id.notification_item_root).performClick();
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
