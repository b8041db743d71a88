/*
 * Runs the login screen, which offers phone number plus SMS code, WeChat authorization through
 * UMShareAPI, and an alpha login in a web view whose result comes back through onActivityResult.
 * Each successful route ends in loginSuccess, which registers a YPAccount with YPAccountManager
 * and loads the user survey. onResponse then uses the survey result and a per-user
 * SharedPreferences entry to choose the next screen. onTextChanged enables the buttons from field
 * lengths, and a one-second Timer posting to handle drives a 60-step resend countdown in onTimer.
 */
package cn.dordefen.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.base.YPAPPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPAccount;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.common.YPSyncManager;
import cn.dordefen.commonUI.YPWebViewActivity;
import cn.dordefen.main.MainActivity;
import cn.dordefen.my.babyinfo.YPBabyInfoActivity;
import cn.dordefen.my.babyinfo.YPEnglishActivity;
import cn.dordefen.my.babyinfo.YPRecommendActivity;
import cn.dordefen.my.babyinfo.YPUserSurveyModel;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import m.dordefen.cn.R;

public class YPLoginActivity extends YPAPPBaseActivity {

    @InjectView(R.id.login_phone)
    EditText phoneNumTxtFeild;
    @InjectView(R.id.login_vcode)
    EditText vCodeTxtFeild;
    @InjectView(R.id.login_btn_login)
    TextView loginBtn;
    @InjectView(R.id.login_btn_vcode)
    TextView vCodeBtn;
    @InjectView(R.id.activity_login_wechat)
    RelativeLayout wechat;
    @InjectView(R.id.activity_login_text2)
    TextView text2;
    @InjectView(R.id.activity_login_textline)
    RelativeLayout textLine;
    @InjectView(R.id.activity_login_ll1)
    LinearLayout phoneLayout;
    @InjectView(R.id.activity_login_ll2)
    LinearLayout codeLayout;
    @InjectView(R.id.top_linear)
    RelativeLayout titleLayout;
    @InjectView(R.id.activity_login_security_user)
    LinearLayout securityUser;
    @InjectView(R.id.back_img)
    ImageView back;
    @InjectView(R.id.title_txt)
    TextView title;

    private Timer timer;
    /**
     * Request code for the alpha-login web view, matched in onActivityResult to tell its result
     * apart from WeChat results.
     */
    public static final int YPLOGIN_AOFI = 2345;
    /**
     * Countdown ticks since the code request, from 0 up to 60; onTimer resets it to 0 when the
     * countdown ends.
     */
    private int timerCount;

    private YPLoginVcodeModel vCodeModel;
    private YPLoginModel loginModel;
    private YPUserSurveyModel surveyModel;
    private InputMethodManager imm;
    /**
     * Holds the "main" intent extra. When it equals "main", leaving the screen opens MainActivity
     * instead of returning a result to the caller.
     */
    private String state;
    /**
     * Receives the Timer's ticks on the thread that created it, so onTimer can touch views even
     * though TimerTask runs on the Timer's own thread.
     */
    private Handler handle;
    private MessageContentObserver messageContentObserver;
    /**
     * Message type that handler accepts, carrying a code string in obj.
     */
    public static final int MSG_RECEIVE_CODE = 1;

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Only a non-empty result map starts the server login, using its openid and
            // access_token. The answer arrives in onResponse through loginModel.
            if (map != null && map.size() > 0) {
                loginModel.wechatLoginLoad(map.get("openid"), map.get("access_token"));
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Onclick disabled the WeChat entry before authorizing; a failed or cancelled
            // authorization enables it again so the user can retry.
            wechat.setEnabled(true);
            Toast.makeText(YPLoginActivity.this, "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            wechat.setEnabled(true);
            Toast.makeText(YPLoginActivity.this, "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    private UMShareAPI mShareAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        titleLayout.setBackgroundColor(Color.parseColor("#1ECFA7"));
        title.setText("登录");

        state = getIntent().getStringExtra("main");
        if (state!=null&&state.equals("main")){
            // With swipe-back off, the only way out is onBackPressed, which sends the user on to
            // MainActivity.
            this.setSwipeBackEnable(false);
        }

        // All three models report to this activity, so every response reaches onResponse, which
        // tells them apart by identity.
        vCodeModel = new YPLoginVcodeModel(this);
        vCodeModel.setDelegate(this);

        loginModel = new YPLoginModel(this);
        loginModel.setDelegate(this);

        surveyModel = new YPUserSurveyModel(this);
        surveyModel.setDelegate(this);

        // Both watchers call onTextChanged(EditText) after each edit, so button states always
        // match the current field contents.
        phoneNumTxtFeild.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                YPLoginActivity.this.onTextChanged(YPLoginActivity.this.phoneNumTxtFeild);
            }
        });
        vCodeTxtFeild.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                YPLoginActivity.this.onTextChanged(YPLoginActivity.this.vCodeTxtFeild);
            }
        });
        // These caps match the exact lengths that onTextChanged checks, so a length of 6 or 11
        // means the field is full.
        vCodeTxtFeild.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        phoneNumTxtFeild.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        // Both fields start empty, so both buttons start disabled.
        setButtonEnable(loginBtn, false);
        setButtonEnable(vCodeBtn, false);

        // Every message, whatever its what value, advances the countdown by one step.
        handle = new Handler(new Handler.Callback(){

            @Override
            public boolean handleMessage(Message msg) {
              YPLoginActivity.this.onTimer();
               return true;
            }
        });
    }

    @OnClick({
            R.id.back_img,
            R.id.activity_login_mobie,
            R.id.activity_login_af,
            R.id.activity_login_wechat,
            R.id.login_btn_vcode,
            R.id.login_btn_login,
            R.id.login_btn_useragree,
    })
    void Onclick(View view)
    {
        switch (view.getId()) {
            case R.id.back_img:
            {
                onBackPressed();
            }
            break;
            case R.id.activity_login_mobie:
            {
                phoneLayout.setVisibility(View.VISIBLE);
                codeLayout.setVisibility(View.VISIBLE);
                loginBtn.setVisibility(View.VISIBLE);
                securityUser.setVisibility(View.GONE);
                text2.setVisibility(View.GONE);
                textLine.setVisibility(View.GONE);
            }
            break;
            case R.id.activity_login_wechat:
            {
                // Analytics tag the login type: "1" for WeChat here, "0" for the alpha login and
                // "2" for an SMS code request.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "1");
                MobclickAgent.onEvent(this, "login", map);
                weChatLogin();
                // Stays disabled until authorization fails or is cancelled, or until a successful
                // login response arrives.
                wechat.setEnabled(false);
            }
            break;
            case R.id.activity_login_af:
            {
                // The alpha login only starts when synced data holds alpha_login_url; otherwise
                // the tap does nothing.
                HashMap<String, Object> dict = YPSyncManager.getInstance().getData("alpha_login_info");
                if (dict != null) {
                    String urlString = (String)dict.get("alpha_login_url");
                    if (urlString != null) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("type", "0");
                        MobclickAgent.onEvent(this, "login", map);
                        // All WebView cookies are cleared before the page opens, so the web login
                        // does not see an earlier session's cookies.
                        removeCookie();
                        Intent i = new Intent(this, YPWebViewActivity.class);
                        i.putExtra("url", urlString);
                        startActivityForResult(i, YPLOGIN_AOFI);
                    }
                }
            }
            break;
            case R.id.login_btn_vcode:
            {
                // Requesting a code goes through readSMSCode, which may ask for SMS permission
                // before onGetvCode runs.
                readSMSCode();
            }
            break;
            case R.id.login_btn_login:
            {
                onLogin();
            }
            break;
            case R.id.login_btn_useragree:
            {

                    onUserAgreement();

            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        if (state!=null&&state.equals("main")) {
            Intent intent = new Intent(YPLoginActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }else {
            // On the normal path the soft keyboard is hidden before the activity closes.
            imm = (InputMethodManager) phoneNumTxtFeild.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(phoneNumTxtFeild.getWindowToken(), 0);
            super.onBackPressed();
        }
    }

    private void removeCookie()
    {
        // createInstance must run before CookieSyncManager.getInstance. sync then writes the
        // cleared cookie store.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    void weChatLogin() {
        // The authorization result arrives in umAuthListener. UMShareAPI also needs the activity
        // result passed on from onActivityResult.
        mShareAPI = UMShareAPI.get(this);
        mShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, such as a cancelled web view, are ignored.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == YPLOGIN_AOFI)
            {
                // The web view returns the login entity in the "activity" extra, and only a
                // non-null entity leads to loginSuccess.
                YPLoginEntity dataEntity = (YPLoginEntity)data.getExtras().get("activity");
                if (dataEntity != null)
                {
                    loginSuccess(dataEntity);
                }
            }
            else {
                // Any other successful result is passed to UMShareAPI so that it can complete the
                // WeChat callback.
                mShareAPI.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    void onTap()
    {
        // Hides the keyboard using both buttons' window tokens.
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null)
        {
            imm.hideSoftInputFromWindow(loginBtn.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(vCodeBtn.getWindowToken(), 0);
        }
    }

    /**
     * Background and enabled state change together, so a button never looks enabled while it
     * ignores taps.
     */
    public void setButtonEnable(final TextView btn, final boolean enable)
    {
        if (enable) {
            btn.setBackgroundResource(R.drawable.myself_bottom_btn_background);
        }else {
            btn.setBackgroundResource(R.drawable.login_btn_background1);
        }
        btn.setEnabled(enable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops the Timer thread from posting ticks to handle after the activity is
        // gone, and the SMS observer is unregistered if one was registered.
        if (this.timer != null)
        {
            this.timer.cancel();
            this.timer = null;
        }
        if (messageContentObserver != null){
            getContentResolver().unregisterContentObserver(messageContentObserver);
        }
    }

    void onTextChanged(EditText textView)
    {
        if (textView == phoneNumTxtFeild)
        {
            // Example: an 11-digit number entered during a countdown leaves the code button
            // disabled; onTimer enables it again when the countdown ends.
            if ((phoneNumTxtFeild.getText().length() == 11)&&(timer == null)){
                setButtonEnable(vCodeBtn, true);
            }else{
                setButtonEnable(vCodeBtn, false);
            }
        }
        if (textView == phoneNumTxtFeild || textView == vCodeTxtFeild)
        {
            // Login is enabled only when both fields are full, for example a 6-digit code with an
            // 11-digit number.
            if ((vCodeTxtFeild.getText().length() == 6)&&(phoneNumTxtFeild.getText().length() == 11)) {
                setButtonEnable(loginBtn, true);
            }else{
                setButtonEnable(loginBtn, false);
            }
        }
    }

    /**获取检验码
     */
    void onGetvCode()
    {

        // The server request goes out on every call, but the countdown only starts when no timer
        // is running.
        this.vCodeModel.getVcodeWithPhoneNum(this.phoneNumTxtFeild.getText().toString());

        if (this.timer == null)
        {
            this.timer = new Timer();
            // Ticks start immediately and repeat every 1000 ms, each as a message to handle.
            this.timer.scheduleAtFixedRate(new TimerTask()
            {
                public void run()
                {
                    Message message = new Message();
                    message.what = 1;
                    YPLoginActivity.this.handle.sendMessage(message);
                }
            }, 0L, 1000L);
            setButtonEnable(vCodeBtn, false);
            // Focus moves to the code field so the user can type the code without tapping it.
            vCodeTxtFeild.setFocusable(true);
            vCodeTxtFeild.setFocusableInTouchMode(true);
            vCodeTxtFeild.requestFocus();


        }

    }

    /**每秒刷新获取按钮的倒计时
     */
    void onTimer()
    {
        // Trace: the first tick shows (60) and sets the count to 1, and the tick with count 59
        // shows (1). The next tick finds 60, stops the timer and enables the button again if the
        // number still has 11 digits.
        if (timerCount != 60)
        {
            vCodeBtn.setText(String.format("重新获取(%d)", 60 - timerCount++));
        }
        else
        {
            timerCount = 0;
            timer.cancel();
            timer = null;
            setButtonEnable(vCodeBtn, phoneNumTxtFeild.getText().length() == 11);
            vCodeBtn.setText("重新获取");
        }
    }

    void onLogin(){
        // The keyboard is hidden and a loading indicator shown before the login request; the reply
        // is handled in onResponse.
        onTap();

        this.startLoadingActivityIndicatorWithText("正在登录");
        this.loginModel.loginWithPhoneNum(this.phoneNumTxtFeild.getText().toString(),this.vCodeTxtFeild.getText().toString());
    }

    @Override
    public void onResponse(boolean isSuccess, YPBaseModel model) {
        super.onResponse(isSuccess, model);

        if  (model == this.loginModel){
            if (isSuccess){
                wechat.setEnabled(true);
                // Success needs a parsed entity with code 0. A failed request (isSuccess false)
                // shows no toast here.
                if (this.loginModel.dataEntity!=null&&this.loginModel.dataEntity.code==0)
                {
                    loginSuccess(this.loginModel.dataEntity);

                }else {
                    Toast.makeText(this,"登录失败",Toast.LENGTH_SHORT).show();
                }
            }

        }else if(model == this.vCodeModel) {

            if (isSuccess) {
               // On success the code returned by the server is put straight into the code field,
               // which re-runs the button checks.
               vCodeTxtFeild.setText(this.vCodeModel.dataEntity.vcode);
            }

            if (this.vCodeModel.dataEntity!=null&&this.vCodeModel.dataEntity.code!=0){

                Toast.makeText(this,"验证码发送失败",Toast.LENGTH_SHORT).show();
            }

        }

        // The survey reply, requested in loginSuccess, decides where the user goes after logging
        // in.
        if ((model == this.surveyModel)&&(isSuccess)){



            SharedPreferences sp = getSharedPreferences("isRecommend", MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            // With no current user, or no userId, the screen leaves the same way as for a user
            // seen before: MainActivity when opened from main, otherwise RESULT_OK.
            if (YPAccountManager.getInstance().getCurrentUser()==null){
                if (state!=null&&state.equals("main")) {
                    Intent intent2 = new Intent(YPLoginActivity.this, MainActivity.class);
                    startActivity(intent2);
                    finish();
                }else {
                    setResult(RESULT_OK);
                    finish();
                }

            }else {

                if ((YPAccountManager.getInstance().getCurrentUser().userId==null)){
                    if (state!=null&&state.equals("main")) {
                        Intent intent2 = new Intent(YPLoginActivity.this, MainActivity.class);
                        startActivity(intent2);
                        finish();
                    }else {
                        setResult(RESULT_OK);
                        finish();
                    }
                }else {

                   // The "isRecommend" preferences hold one entry per userId, so the onboarding
                   // branch runs only on that user's first login on this device. Later logins take
                   // the plain finish path.
                   if (!sp.contains(YPAccountManager.getInstance().getCurrentUser().userId)){
                       edit.putString(YPAccountManager.getInstance().getCurrentUser().userId, "isRecommend");
                       edit.apply();
                       // A complete survey posts a "finsh" event and opens the recommend screen.
                       // Otherwise step 1 opens baby info with from=1 and step 2 opens the English
                       // screen; a null or other step starts nothing and leaves this activity
                       // open.
                       if (this.surveyModel.dataEntity.is_complete){
                           YPEventBusEvent event = new YPEventBusEvent("finsh",true);
                           EventBus.getDefault().post(event);

                           Intent intent1 = new Intent(YPLoginActivity.this, YPRecommendActivity.class);
                           startActivity(intent1);
                           finish();

                       }else {
                           if (this.surveyModel.dataEntity.step!=null) {
                               if (Integer.parseInt(this.surveyModel.dataEntity.step) == 1) {
                                   Intent intent1 = new Intent(YPLoginActivity.this, YPBabyInfoActivity.class);
                                   intent1.putExtra("from", 1);
                                   startActivity(intent1);
                                   finish();
                               }else if (Integer.parseInt(this.surveyModel.dataEntity.step)==2){
                                   Intent intent1 = new Intent(YPLoginActivity.this, YPEnglishActivity.class);
                                   startActivity(intent1);
                                   finish();
                               }

                           }
                       }

                   }else {
                       if (state!=null&&state.equals("main")) {
                           Intent intent2 = new Intent(YPLoginActivity.this, MainActivity.class);
                           startActivity(intent2);
                           finish();
                       }else {
                           setResult(RESULT_OK);
                           finish();
                       }
                   }
                }
            }
        }
    }

    /**
     * Only non-empty string fields are copied, so unset fields keep YPAccount's defaults.
     * mobile_no is copied whenever it is non-null, even when empty.
     */
    void loginSuccess(YPLoginEntity dataEntity) {
        YPAccount account = new YPAccount();
        if (!StringUtils.isEmpty(dataEntity.utoken)) {
            account.userToken = dataEntity.utoken;
        }
        if (!StringUtils.isEmpty(dataEntity.user_name)) {
            account.userNickname = dataEntity.user_name;
        }
        if (!StringUtils.isEmpty(dataEntity.user_id)) {
            account.userId = dataEntity.user_id;
        }
        if (!StringUtils.isEmpty(dataEntity.user_status)) {
            account.user_status = dataEntity.user_status;
        }
        if (!StringUtils.isEmpty(dataEntity.portrait)) {
            account.portrait = dataEntity.portrait;
        }
        if (dataEntity.mobile_no!=null) {
            account.mobile_no = dataEntity.mobile_no;
        }

        if (!StringUtils.isEmpty(dataEntity.openid)) {
            account.openid = dataEntity.openid;
        }

        // The account must be registered before the survey reply arrives, because onResponse reads
        // the current user's userId from YPAccountManager.
        YPAccountManager.getInstance().registerLoginUser(account);
        surveyModel.load();

    }

    void onUserAgreement() {
        Intent intent = new Intent();
        intent.setClass(this, YPWebViewActivity.class);
        // The agreement opens only if synced help_info holds license_url; otherwise the tap does
        // nothing.
        HashMap<String, Object> dict = YPSyncManager.getInstance().getData("help_info");
        if (dict != null) {
            String urlString = (String)dict.get("license_url");
            if (urlString != null) {
                intent.putExtra("url", urlString);
                startActivity(intent);
            }
        }
    }

    /**
     * Returns true exactly when Integer.parseInt accepts s. For example "12" gives true, while
     * "1.5" and null give false because both throw NumberFormatException.
     */
    public static boolean isInteger(String s) {
        boolean bTmp = false;
        try {
            Integer.parseInt(s);
            bTmp = true;
        } catch (NumberFormatException e) {
        }
        if(bTmp){
            return true;
        }
        return false;
    }

    private void readSMSCode() {
        Integer apiVersion = Build.VERSION.SDK_INT;
        // From API 23 on, SMS reading needs a runtime grant; below that, the observer is
        // registered directly.
        if (apiVersion >= 23) {
            checkPermission();
        }else {
            messageObserver();
        }
    }

    public void messageObserver(){
        if (messageContentObserver == null) {
            messageContentObserver = new MessageContentObserver(this, handler);
            getContentResolver().registerContentObserver(
                    Uri.parse("content://sms/"), true, messageContentObserver);
        }
        // A code is requested after the observer is set up, whether it was just registered or
        // already existed.
        sendMessage();
    }

    private void checkPermission() {
        int permission = ActivityCompat.checkSelfPermission(this,
                "android.permission.READ_SMS");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            String[] strings = {android.Manifest.permission.READ_SMS};
            // Request code 1 is the value onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions(this, strings, 1);
        }else {
            messageObserver();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // If permission is denied, a code is still requested without an observer, so the
                // user must type it in.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    messageObserver();
                } else {
                    sendMessage();
                }
                break;
            default:
                break;
        }
    }

    public void sendMessage() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "2");
        MobclickAgent.onEvent(this, "login", map);
        // Records the SMS-code analytics event and then starts the actual request and countdown.
        onGetvCode();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        public void handleMessage(Message message){
            switch (message.what) {
                case MSG_RECEIVE_CODE:
                    String code = (String) message.obj;
                    // An empty code is ignored. Otherwise the field is filled, which triggers the
                    // text watcher and may enable login, and the cursor moves to the end.
                    if (!TextUtils.isEmpty(code)){
                        vCodeTxtFeild.setText(code);
                        vCodeTxtFeild.setSelection(code.length());
                    }
                    break;
            }
        };
    };

}
