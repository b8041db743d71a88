/*
 * Shows the account settings screen: which sign-in methods are bound to the current user, plus
 * rows for upgrading, redeeming, binding, help, rating and logging out. onCreate builds the UI
 * from the user's status flags, creates the logout and WeChat-binding models with this activity as
 * their delegate, reads the support phone number and subscribes to EventBus; onDestroy
 * unsubscribes. Row taps go through onClik, which either starts another screen, opens a web login
 * whose result comes back in onActivityResult, or starts a network call whose outcome returns in
 * onResponse. Row labels and enabled states are updated in place as those results and bus events
 * arrive.
 */
package cn.dordefen.my.options;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.base.JumpUtils;
import cn.dordefen.base.YPAPPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.common.YPRedirect;
import cn.dordefen.common.YPSyncManager;
import cn.dordefen.commonUI.YPWebViewActivity;
import cn.dordefen.login.YPLogoutModel;
import cn.dordefen.payment.YPPurchaseActivity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import m.dordefen.cn.R;

public class YPOptionsActivity extends YPAPPBaseActivity {

    @InjectView(R.id.options_user_aofei)
    TextView aoFeiText;
    @InjectView(R.id.options_binding_aofei)
    RelativeLayout bindAofei;
    @InjectView(R.id.options_upgrade_member)
    RelativeLayout upgradeMember;
    @InjectView(R.id.options_binding_wechat)
    RelativeLayout bindingWeChat;
    @InjectView(R.id.member_exchage)
    RelativeLayout memberExchage;
    @InjectView(R.id.options_user_mobile_no)
    TextView phoneNum;
    @InjectView(R.id.activity_binding_wechat_text)
    TextView bindText;
    @InjectView(R.id.options_binding_cellphone)
    RelativeLayout bindingCellphone;
    @InjectView(R.id.options_about_us)
    RelativeLayout aboutUs;
    @InjectView(R.id.options_contact_us)
    RelativeLayout contact;
    @InjectView(R.id.options_exit)
    TextView exit;
    @InjectView(R.id.options_score)
    RelativeLayout score;
    @InjectView(R.id.options_follow_me)
    RelativeLayout followMe;
    @InjectView(R.id.options_app_versions)
    TextView versions;

    /**
     * Compared by identity in onResponse to tell logout results from WeChat-binding results.
     */
    private YPLogoutModel logoutModel;
    private YPBindWechatModel bindWechatModel;
    /**
     * Set only when WeChat binding starts; onActivityResult forwards non-aofei results to it.
     */
    private UMShareAPI mShareAPI;
    /**
     * Support phone number from synced help data; stays null if absent, which makes the contact
     * row do nothing.
     */
    private String tel = null;

    /**
     * Request code for the web login started from the aofei row; any other OK result is treated as
     * WeChat authorization.
     */
    public static final int YPLOGIN_AOFI = 23456;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置");
        // initViews sets the content view and injects the fields, so nothing may touch the bound
        // views before this call.
        initViews();

        logoutModel = new YPLogoutModel(this);
        logoutModel.setDelegate(this);

        bindWechatModel = new YPBindWechatModel(this);
        bindWechatModel.setDelegate(this);
        this.updateTel();
        // Paired with the unregister in onDestroy; without that the bus would keep a reference to
        // a finished activity.
        EventBus.getDefault().register(this);
    }

    public void initViews() {
        setContentView(R.layout.activity_options);
        ButterKnife.inject(this);
        versions.setText("(" + YPLogoutModel.getAppVersionName(this) + ")");
        // Stays empty when there is no user or no status; an empty status matches no case below,
        // so the labels keep their layout defaults.
        String status = "";

        if(YPAccountManager.getInstance().getCurrentUser() != null &&
                YPAccountManager.getInstance().getCurrentUser().user_status != null){
            status = YPAccountManager.getInstance().getCurrentUser().user_status;
        }
        // Single-digit status codes are mapped to the three-flag form (aofei, wechat, cellphone)
        if (status.length() == 1) {
            // For example "2" becomes "011": WeChat and phone bound, aofei not. Codes "2" and "4"
            // map to the same flags, and any other single character is left as is and later
            // matches no case.
            switch (status) {
                case "1":
                    status = "010";
                    break;
                case "2":
                    status = "011";
                    break;
                case "3":
                    status = "001";
                    break;
                case "4":
                    status = "011";
                    break;
            }
        }

        // The normalized three-flag value is written back, so later readers of the account status
        // see the same form.
        YPAccountManager.getInstance().updateStatus(status);

        // Each character is a flag, in order aofei, WeChat, cellphone; a '1' shows that row as
        // bound and disables it so it cannot be bound again. For "101" the aofei and phone rows
        // are disabled and the WeChat row stays tappable.
        switch (status){
            case "000":
                aoFeiText.setText("未绑定");
                bindText.setText("未绑定");
                phoneNum.setText("未绑定");
                break;
            case "001":
                aoFeiText.setText("未绑定");
                bindText.setText("未绑定");
                // When the phone flag is set but no number is stored, the label keeps its layout
                // text.
                if(YPAccountManager.getInstance().getCurrentUser() != null &&
                        YPAccountManager.getInstance().getCurrentUser().mobile_no != null){
                    phoneNum.setText(YPAccountManager.getInstance().getCurrentUser().mobile_no);
                }
                bindingCellphone.setEnabled(false);
                break;
            case "010":
                aoFeiText.setText("未绑定");
                bindText.setText("已绑定");
                phoneNum.setText("未绑定");
                bindingWeChat.setEnabled(false);
                break;
            case "011":
                aoFeiText.setText("未绑定");
                bindText.setText("已绑定");
                if(YPAccountManager.getInstance().getCurrentUser() != null &&
                        YPAccountManager.getInstance().getCurrentUser().mobile_no != null){
                    phoneNum.setText(YPAccountManager.getInstance().getCurrentUser().mobile_no);
                }
                bindingWeChat.setEnabled(false);
                bindingCellphone.setEnabled(false);
                break;
            case "100":
                aoFeiText.setText("已绑定");
                bindText.setText("未绑定");
                phoneNum.setText("未绑定");
                bindAofei.setEnabled(false);
                break;
            case "101":
                aoFeiText.setText("已绑定");
                bindText.setText("未绑定");
                if(YPAccountManager.getInstance().getCurrentUser() != null &&
                        YPAccountManager.getInstance().getCurrentUser().mobile_no != null){
                    phoneNum.setText(YPAccountManager.getInstance().getCurrentUser().mobile_no);
                }
                bindingCellphone.setEnabled(false);
                bindAofei.setEnabled(false);
                break;
            case "110":
                aoFeiText.setText("已绑定");
                bindText.setText("已绑定");
                phoneNum.setText("未绑定");
                bindingWeChat.setEnabled(false);
                bindAofei.setEnabled(false);
                break;
            case "111":
                aoFeiText.setText("已绑定");
                bindText.setText("已绑定");
                if(YPAccountManager.getInstance().getCurrentUser() != null &&
                        YPAccountManager.getInstance().getCurrentUser().mobile_no != null){
                    phoneNum.setText(YPAccountManager.getInstance().getCurrentUser().mobile_no);
                }
                bindingCellphone.setEnabled(false);
                bindingWeChat.setEnabled(false);
                bindAofei.setEnabled(false);
                break;
        }

        // Runs last so a logged-out user sees the account rows hidden whichever status branch was
        // taken.
        logoutHideView();
    }

    /**
     * EventBus calls this on the main thread because of its method name, so views can be touched
     * directly.
     */
    public void onEventMainThread(YPEventBusEvent event) {
        if (event.getMsg().equals("ACCOUNT_UPDATE_NOTIFICATION")) {
            logoutHideView();
        }
        if (event.getMsg().equals("BINDINGCELLPHONE")) {
            // The BINDINGCELLPHONE event carries the new number as a String payload; any other
            // payload type would throw here.
            String temp = (String) event.getObj();
            phoneNum.setText(temp);
            bindingCellphone.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Only hides rows; nothing in this class makes them visible again, so a logged-out screen
     * stays reduced until it is recreated.
     */
    private void logoutHideView() {
        if (!YPAccountManager.getInstance().isLogin()) {
            upgradeMember.setVisibility(View.GONE);
            bindingWeChat.setVisibility(View.GONE);
            bindingCellphone.setVisibility(View.GONE);
            bindAofei.setVisibility(View.GONE);
            exit.setVisibility(View.GONE);
            memberExchage.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.options_upgrade_member,R.id.member_exchage, R.id.options_binding_wechat, R.id.options_binding_cellphone, R.id.options_binding_aofei,
            R.id.options_about_us, R.id.options_follow_me, R.id.options_contact_us, R.id.options_exit, R.id.options_score})
    void onClik(View view) {
        // One handler for every row wired in the injector; the view id picks the action.
        switch (view.getId()) {
            case R.id.options_upgrade_member:
                MobclickAgent.onEvent(this, "payment");
                Intent intent = new Intent(this, YPPurchaseActivity.class);
                startActivity(intent);
                break;
            case R.id.member_exchage:
                JumpUtils.toMemberExchageActivity(this);
                break;
            case R.id.options_binding_wechat:
                weChatLogin();
                break;
            case R.id.options_binding_cellphone:
                Intent bindingCellphoneIntent = new Intent(this, YPBindingCellphoneActivity.class);
                startActivity(bindingCellphoneIntent);
                break;
            case R.id.options_binding_aofei:
                // Does nothing when the synced login info or its URL is missing.
                HashMap domainData = YPSyncManager.getInstance().getData("alpha_login_info");
                if (domainData != null) {
                    String url = (String) domainData.get("alpha_login_url");
                    if (url != null) {
                        // WebView cookies are wiped first so the web login starts without a
                        // previous session.
                        removeCookie();
                        Intent webIntent = new Intent(this, YPWebViewActivity.class);
                        webIntent.putExtra("url", url);
                        webIntent.putExtra("bind", "aofei");
                        // Started for a result so onActivityResult can mark aofei as bound under
                        // YPLOGIN_AOFI.
                        startActivityForResult(webIntent, YPLOGIN_AOFI);
                    }
                }
                break;
            case R.id.options_about_us:
                HashMap domainData1 = YPSyncManager.getInstance().getData("help_info");
                if (domainData1 != null) {
                    String about_us = (String) domainData1.get("about_us");
                    // Jumps only when help_info carries a non-empty about_us URL.
                    if(!StringUtils.isEmpty(about_us)) {
                        YPRedirect redirect = YPRedirect.getInstance();
                        redirect.jumpByUrl(about_us, this);
                    }
                }
                break;
            case R.id.options_follow_me:
                Intent intentf = new Intent(this, YPOptionFollowActivity.class);
                startActivity(intentf);
                break;
            case R.id.options_contact_us:
                onTel();
                break;
            case R.id.options_exit:
                onLogout();
                break;
            case R.id.options_score:
                try {
                    // The market scheme opens this app's own listing in whichever store handles
                    // it.
                    Intent scoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(scoreIntent);
                } catch (ActivityNotFoundException e) {
                    // No app store is installed to handle the rating page.
                }
                break;
        }
    }

    void weChatLogin(){
        // Kept in mShareAPI because the authorization screen returns through onActivityResult,
        // which must forward to the same object; the outcome lands in umAuthListener.
        this.mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        this.mShareAPI.doOauthVerify(this, platform, umAuthListener);
    }

    private void removeCookie() {
        // createInstance must run before CookieSyncManager.getInstance can be used; sync then
        // pushes the removal to storage.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results, including a cancelled web login, are ignored entirely and not forwarded
        // to the share API.
        if(resultCode == Activity.RESULT_OK) {
            if (requestCode == YPLOGIN_AOFI) {
                aoFeiText.setText("已绑定");
                bindAofei.setEnabled(false);
                Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
            }else{
                // Any other OK result goes to the share API; this relies on weChatLogin having set
                // mShareAPI.
                this.mShareAPI.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onResponse(boolean success, YPBaseModel model) {
        super.onResponse(success, model);
        // Models are matched by reference; a failed call leaves the screen unchanged for both.
        if (model == logoutModel) {
            if (success) {
                logoutHideView();
            }
        }
        if (model == bindWechatModel) {
            if (success) {
                bindText.setText("已绑定");
                bindingWeChat.setEnabled(false);
            }
        }
    }

    public void updateTel() {
        // Reads help_info at creation; a later sync does not change tel unless this is called
        // again.
        HashMap data = YPSyncManager.getInstance().getData("help_info");
        if (data != null) {
            tel = (String) data.get("service_tpl");
        }
    }

    void onTel(){
        if (tel != null) {
            new AlertDialog.Builder(this)
                    .setTitle("是否拨打电话 " + tel)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // ACTION_CALL places the call directly rather than opening the dialer,
                            // which needs the call-phone permission.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ tel));
                            startActivity(intent);
                        }
                    })

                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    })
                    .show();
        }
    }

    void onLogout(){
        // The local login is dropped right away, without waiting for the server; the rows are
        // hidden only once onResponse reports logout success.
        logoutModel.logout();
        YPAccountManager.getInstance().unRegisterLoginUser();
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // An empty or null result is ignored silently; otherwise openid and access_token go to
            // the binding model, whose outcome arrives in onResponse.
            if(data != null && data.size() > 0){
                bindWechatModel.loadWechat(data.get("openid"), data.get("access_token"));
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(YPOptionsActivity.this, "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(YPOptionsActivity.this, "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

}
