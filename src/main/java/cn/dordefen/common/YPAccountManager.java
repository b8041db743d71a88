/*
 * Keeps the logged-in account as a process-wide singleton backed by the account preferences file.
 * createInstance must run first, because getInstance otherwise returns null; the constructor also
 * registers with EventBus so that onEventMainThread receives YPEventBusEvent posts. getCurrentUser
 * rebuilds and caches the account lazily from preferences, while registerLoginUser and
 * unRegisterLoginUser write or wipe those preferences, drop the cache and post
 * ACCOUNT_UPDATE_NOTIFICATION with true or false.
 */
package cn.dordefen.common;

import android.content.Context;
import android.content.SharedPreferences;

import de.greenrobot.event.EventBus;

/**
 * 登录管理
 */
public class YPAccountManager {
    private Context ctx;
    private static YPAccountManager single = null;
    /**
     * Cache filled by getCurrentUser; null means either not loaded yet or no complete account
     * stored.
     */
    private YPAccount account;

    private YPAccountManager(Context ctx) {
        this.ctx = ctx;
        EventBus.getDefault().register(this);
    }

    public static YPAccountManager getInstance() {
        return single;
    }

    public static void createInstance(Context ctx) {
        // Later calls keep the first instance and ignore their Context.
        if (single == null) {
            single = new YPAccountManager(ctx);
        }
    }

    public void onEventMainThread(YPEventBusEvent event) {
        // Replaces the portrait with the event's string when it is non-empty, then re-saves the
        // whole account, which posts an update; this expects someone to be logged in, since
        // getCurrentUser returns null otherwise.
        if (event.getMsg().equals("YPBABYINFOACTIVITY")) {
            YPAccount account = YPAccountManager.getInstance().getCurrentUser();
            if (!StringUtils.isEmpty((String) event.getObj())) {
                account.portrait = (String) event.getObj();
            }
            YPAccountManager.getInstance().registerLoginUser(account);
        }
    }

    public boolean isLogin() {
        return getCurrentUser() != null;
    }

    public YPAccount getCurrentUser() {
        if (account == null) {
            SharedPreferences mySharedPreferences = ctx.getSharedPreferences("account", Context.MODE_PRIVATE);
            String userToken = mySharedPreferences.getString("userToken", null);
            String nickName = mySharedPreferences.getString("nickName", null);
            String mobile_no = mySharedPreferences.getString("mobile_no", null);
            String userId = mySharedPreferences.getString("userId", null);
            String openid = mySharedPreferences.getString("openid", null);
            String user_status = mySharedPreferences.getString("user_status", null);
            String portrait = mySharedPreferences.getString("portrait", null);
            // mobile_no and openid may be missing, but if any of the other five is absent the
            // result is null, and the read is retried on the next call.
            if (nickName != null && userToken != null && userId != null && user_status != null && portrait != null) {
                YPAccount acc = new YPAccount();
                acc.userToken = userToken;
                acc.userNickname = nickName;
                acc.userId = userId;
                acc.user_status = user_status;
                acc.mobile_no = mobile_no;
                acc.openid = openid;
                acc.portrait = portrait;
                account = acc;
            }
        }
        return account;
    }

    /**
     * 注册登录用户
     */
    public void registerLoginUser(YPAccount user) {
        SharedPreferences mySharedPreferences = ctx.getSharedPreferences("account", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("userToken", user.userToken);
        editor.putString("nickName", user.userNickname);
        // An empty mobile_no or openid leaves any stored value in place instead of clearing it.
        if (!StringUtils.isEmpty(user.mobile_no)) {
            editor.putString("mobile_no", user.mobile_no);
        }
        if (!StringUtils.isEmpty(user.openid)) {
            editor.putString("openid", user.openid);
        }
        editor.putString("userId", user.userId);
        editor.putString("user_status", user.user_status);
        // putString with null removes the key, so registering a user whose portrait is null makes
        // getCurrentUser and isLogin report no login.
        editor.putString("portrait", user.portrait);
        editor.apply();
        // Dropping the cache makes the next getCurrentUser read the values just applied, which
        // apply already holds in memory.
        account = null;

        YPEventBusEvent event = new YPEventBusEvent("ACCOUNT_UPDATE_NOTIFICATION", true);
        EventBus.getDefault().post(event);
    }

    /**
     * 更新用户属性
     */
    public void updateStatus(String status) {
        SharedPreferences mySharedPreferences = ctx.getSharedPreferences("account", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        if (getCurrentUser() != null) {
            // Only the cached account is changed here; the stored value is written even when
            // nobody is logged in.
            if (getCurrentUser().user_status != null) {
                getCurrentUser().user_status = status;
            }
        }
        editor.putString("user_status", status);
        editor.apply();
    }

    /**
     * 解除注册用户
     */
    public void unRegisterLoginUser() {
        SharedPreferences mySharedPreferences = ctx.getSharedPreferences("account", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.remove("userToken");
        editor.remove("nickName");
        if (mySharedPreferences.contains("openid")){
            editor.remove("openid");
        }
        if (mySharedPreferences.contains("mobile_no")) {
            editor.remove("mobile_no");
        }
        editor.remove("userId");
        editor.remove("user_status");
        editor.remove("portrait");
        // clear empties the whole account file, so any other keys stored there are removed as
        // well.
        editor.clear();
        editor.apply();
        account = null;

        YPEventBusEvent event = new YPEventBusEvent("ACCOUNT_UPDATE_NOTIFICATION", false);
        EventBus.getDefault().post(event);
    }
}
