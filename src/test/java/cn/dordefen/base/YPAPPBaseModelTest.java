/*
 * Three Robolectric tests run against Backend. One waits for the sync index the application loads
 * at startup and checks the entries parsed from it. One parses a hand-made reply whose code is
 * text. The third registers a user with a rejected token, reloads the sync data, and checks the
 * logout and login screen that follow.
 */
package cn.dordefen.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.dordefen.Backend;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.common.YPAccount;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPIPManager;
import cn.dordefen.common.YPSyncManager;
import cn.dordefen.login.YPLoginActivity;

/**
 * A model asks the stand-in backend through YPBaseModel: the reply is parsed into its entity, and a
 * non-zero code reaches the shared error handling.
 */
@RunWith(RobolectricTestRunner.class)
public class YPAPPBaseModelTest {

    @Test
    public void syncReplyIsParsedIntoTheIndex() {
        // The application loads the sync index when it starts.
        Backend.await(() -> YPSyncManager.getInstance().getData("ip_list") != null);

        // ip_list holds its addresses under "ip" as a list. Its first element has to be the
        // backend's address, and the IP manager must pick that same address.
        List<?> ips = (List<?>) YPSyncManager.getInstance().getData("ip_list").get("ip");
        assertEquals(Backend.address(), ips.get(0));
        assertEquals(Backend.address(), YPIPManager.getInstance().getAvaliableIp());
        assertEquals("4000000000", YPSyncManager.getInstance().getData("help_info").get("service_tpl"));
    }

    @Test
    public void aCodeSentAsTextIsParsedAsANumber() throws Exception {
        // Some replies carry the status code as a string.
        YPBaseEntity reply = new YPBaseEntity();
        reply.parseData(new JSONObject("{\"code\":\"0\",\"err_msg\":\"ok\"}"));

        assertEquals(Integer.valueOf(0), reply.code);
        assertEquals("ok", reply.err_msg);
    }

    @Test
    public void unknownTokenLogsOutAndOpensLogin() {
        // Waits for the application's startup load, so this test's own load starts after it.
        Backend.await(() -> YPSyncManager.getInstance().getData("ip_list") != null);
        YPAccount account = new YPAccount();
        account.userToken = "expired";
        account.userNickname = "Amy";
        account.userId = "7";
        account.user_status = "1";
        account.portrait = "p.png";
        YPAccountManager.getInstance().registerLoginUser(account);

        YPSyncManager model = YPSyncManager.getInstance();
        // Stays null until the delegate answers, which is what the wait below polls for; the
        // delegate keeps only the success flag.
        AtomicReference<Boolean> answered = new AtomicReference<>();
        model.setDelegate((success, target) -> answered.set(success));
        model.load();
        Backend.await(() -> answered.get() != null);

        assertFalse(answered.get());
        assertEquals(110000, model.errorCode);
        assertFalse(YPAccountManager.getInstance().isLogin());
        assertNull(YPAccountManager.getInstance().getCurrentUser());
        // The login screen is started from the application context, so its Intent is read from the
        // application's shadow rather than an activity's.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YPLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
