package cn.dordefen.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.dordefen.Backend;
import cn.dordefen.Phone;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.main.MainActivity;
import cn.dordefen.main.YPSplashActivity;
import cn.dordefen.my.babyinfo.YPRecommendActivity;

/** The account: a user logs in with a phone number from the my tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static Activity start() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("INTRO_VER", Context.MODE_PRIVATE).edit()
                .putString("ver", YPBaseModel.getAppVersionName(app)).commit();
        return Phone.next(Phone.open(YPSplashActivity.class), Duration.ofMillis(2000));
    }

    @Test
    public void phoneLoginWithTheCodeTheServerSent() {
        Activity main = start();
        assertEquals(MainActivity.class, main.getClass());
        Activity recommend = Phone.login(main, "13800000001");
        assertEquals(YPRecommendActivity.class, recommend.getClass());
        String token = YPAccountManager.getInstance().getCurrentUser().userToken;
        assertNotNull(token);
        assertEquals("1001", YPAccountManager.getInstance().getCurrentUser().userId);
    }
}
