package cn.dordefen.message;

import static cn.dordefen.square.usermainpage.ProfileTest.click;
import static cn.dordefen.square.usermainpage.ProfileTest.text;
import static cn.dordefen.square.usermainpage.ProfileTest.up;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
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

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import cn.dordefen.Backend;
import cn.dordefen.Phone;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.login.YPLoginActivity;
import cn.dordefen.message.comment.YPCommentActivity;
import cn.dordefen.my.allmedal.YPMedalActivity;
import cn.dordefen.square.usermainpage.ProfileTest;
import cn.dordefen.square.usermainpage.YPUserActivity;
import m.dordefen.cn.R;

/** Messages: unread counts, the hub and its five lists, and a push opened. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MessagesTest {

    /** Another phone's request to the backend, as its app sends it; the reply's JSON. */
    private static String post(String path, String form) throws IOException {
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
        return badge.getVisibility() == View.VISIBLE ? Integer.parseInt(((TextView) badge).getText().toString()) : 0;
    }

    /** Forgets the screens started so far (the main screen the login left behind opens a list too). */
    private static void drain(Application app) {
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // done with
        }
    }

    /** Lets the main screen's unread polls under way come back: 1.5 s with no new one. */
    private static void settle() {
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
        String token = JsonParser.parseString(post("c/s/mobilelogin", "mobile_no=13800009999&vcode="
                + Backend.server().codeSentTo("13800009999"))).getAsJsonObject().getAsJsonObject("data").get("utoken").getAsString();
        post("c/cm/follow/follow", "f_user_id=1001&utoken=" + token);
        settle();

        click(main.findViewById(R.id.activity_main_title_message));
        Activity hub = Phone.next(main, Duration.ZERO);
        int[][] entries = {{R.id.message_comment_layout, R.id.message_comment_num}, {R.id.message_fans_layout, R.id.message_fans_num},
                {R.id.message_praise_layout, R.id.message_praise_num}, {R.id.message_report_layout, R.id.message_report_num},
                {R.id.message_system_layout, R.id.message_system_num}};
        String[] categories = {"comment", "follow", "like", "report", "sys"};
        String[] rows = {"小猫真可爱", "宝贝9999", "赞了你的动态: My cat 我的小猫", "小明获得了字母小达人勋章", "欢迎来到英语乐园！"};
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
            assertEquals(0, shown(hub.findViewById(entries[i][1])));
            if (categories[i].equals("follow")) {
                // A row opens its link: the follower's page.
                click(up(text(list.getWindow().getDecorView(), "宝贝9999"), R.id.notification_item_root));
                Intent page = Shadows.shadowOf(list).getNextStartedActivity();
                assertEquals(YPUserActivity.class.getName(), page.getComponent().getClassName());
                assertEquals(JsonParser.parseString(post("c/s/userMainPage", "utoken=" + token)).getAsJsonObject().getAsJsonObject("data")
                        .getAsJsonObject("personalInfo").getAsJsonObject("user_info").get("user_id").getAsString(), page.getStringExtra("user_id"));
            }
        }
        polls[0] = Backend.server().calls("c/msg/getMsgNumList");
        // The hub opened again asks with the ids the lists have seen: nothing is unread.
        click(main.findViewById(R.id.activity_main_title_message));
        Activity again = Phone.next(main, Duration.ZERO);
        Backend.await(() -> Backend.server().calls("c/msg/getMsgNumList") > polls[0]);
        long asked = System.currentTimeMillis();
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
        drain(app);

        MiPushClient.clickNotification(app, "{\"r\":\"\",\"batch_id\":\"b-comment\",\"m\":\"4\"}");
        Backend.await(() -> Backend.server().pushesOpened().contains("b-comment 1001"));
        Activity comments = Phone.next(main, Duration.ZERO);
        assertEquals(YPCommentActivity.class, comments.getClass());
        Backend.await(() -> text(comments.getWindow().getDecorView(), "小猫真可爱") != null);

        // Only a link: its screen opens; no open is reported and no list opens.
        drain(app);
        int opened = Backend.server().pushesOpened().size();
        MiPushClient.clickNotification(app, "{\"r\":\"pgy://dordefen.cn/medal_all\"}");
        Activity medals = Phone.next(main, Duration.ofMillis(100));
        assertEquals(YPMedalActivity.class, medals.getClass());
        Backend.await(() -> text(medals.getWindow().getDecorView(), "活动勋章") != null);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(opened, Backend.server().pushesOpened().size());

        // The login ran out on the server: the comment list's request is refused with 110000.
        Backend.server().endSession(YPAccountManager.getInstance().getCurrentUser().userToken);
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
        assertFalse(list.findViewById(R.id.activity_comment_listView).isShown());
    }
}
