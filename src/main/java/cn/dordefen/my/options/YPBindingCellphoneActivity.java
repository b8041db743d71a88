/*
 * Drives the phone binding screen. Two models share this activity as their delegate: one requests
 * a verification code, and the other submits the phone number and code. Text watchers enable the
 * code button only for an 11-character phone number with no countdown running, and the bind button
 * only when the phone has 11 characters and the code has 6. Requesting a code starts a one-second
 * Timer whose ticks reach onTimer through a Handler. A successful bind posts the phone number on
 * the EventBus and closes the screen.
 */
package cn.dordefen.my.options;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.login.YPLoginVcodeModel;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import m.dordefen.cn.R;

public class YPBindingCellphoneActivity extends YPBaseActivity implements View.OnClickListener{
	    private TextView bindingText;
	    private TextView vCodeText;
	    private EditText vCodeTxtFeild;
	    private EditText phoneNumTxtFeild;
	    private YPLoginVcodeModel vCodeModel;
	    private YPBindMobieModel bindingModel;
	    /**
	     * Key of the YPEventBusEvent posted with the bound phone number when binding succeeds.
	     */
	    public final static String BINDINGCELLPHONE = "BINDINGCELLPHONE";
	    /**
	     * Non-null only while a countdown runs. onGetvCode and onTextChanged test it to avoid a
	     * second timer and to keep the code button off.
	     */
	    private Timer timer;
	    /**
	     * Ticks counted since the countdown started, from 0 to 60; reset to 0 when the countdown
	     * ends.
	     */
	    private int timerCount;
	    /**
	     * Created in onCreate on the UI thread, so messages sent from the Timer thread run onTimer
	     * where views may be touched.
	     */
	    private Handler handle;
	    private ImageView back;
	    private TextView title;
	    
	protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_binding_cellphone);

	        ActionBar actionBar = getSupportActionBar();
	        if (actionBar != null) {
	            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	            actionBar.setCustomView(R.layout.user_activity_titlebar);
	            back = (ImageView) findViewById(R.id.root_nav_back);
	            back.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                    onBackPressed();

	                }
	            });
	            title = (TextView)findViewById(R.id.user_activity_title);
	            title.setText("绑定手机");
	        }
	        vCodeModel = new YPLoginVcodeModel(this);
	        // Both models report back through onResponse on this activity.
	        vCodeModel.setDelegate(this);
	        bindingModel = new YPBindMobieModel(this);
	        bindingModel.setDelegate(this);
	        vCodeText = (TextView)findViewById(R.id.binding_cellphone_code);
	        vCodeText.setOnClickListener(this);
	        bindingText = (TextView)findViewById(R.id.binding_text);
	        bindingText.setOnClickListener(this);
	        phoneNumTxtFeild = (EditText)findViewById(R.id.binding_cellphone_edittext);
	        vCodeTxtFeild = (EditText)findViewById(R.id.binding_code_edittext);
	        phoneNumTxtFeild.setOnClickListener(this);
	        vCodeTxtFeild.setOnClickListener(this);
	        phoneNumTxtFeild.addTextChangedListener(new TextWatcher() {

	            @Override
	            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	            }

	            @Override
	            public void onTextChanged(CharSequence s, int start, int before, int count) {

	            }

	            @Override
	            public void afterTextChanged(Editable s) {
	                YPBindingCellphoneActivity.this.onTextChanged(phoneNumTxtFeild);
	            }
	        });
	        vCodeTxtFeild.addTextChangedListener(new TextWatcher() {

	            @Override
	            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	            }

	            @Override
	            public void onTextChanged(CharSequence s, int start, int before, int count) {

	            }

	            @Override
	            public void afterTextChanged(Editable s) {
	                YPBindingCellphoneActivity.this.onTextChanged(vCodeTxtFeild);
	            }
	        });

	        // The length limits equal the lengths the watchers require (6 for the code, 11 for the
	        // phone), so a full field is exactly what enables the buttons.
	        vCodeTxtFeild.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
	        phoneNumTxtFeild.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
	        // Both buttons start disabled until the watchers see valid lengths.
	        setButtonEnable(bindingText,false);
	        setButtonEnable(vCodeText,false);
	        
	        handle = new Handler(new Handler.Callback() {
	            @Override
	            public boolean handleMessage(Message msg) {
	                onTimer();
	                return true;
	            }
	        });
	    }

	    /**
	     * Runs once a second. Ticks 0 to 59 show 60 down to 1. The next tick, about 60 seconds
	     * after the start, resets the count, stops the timer and re-enables the code button if the
	     * phone field holds 11 characters.
	     */
	    void onTimer() {
	        if (timerCount != 60) {
	            vCodeText.setText(String.format("重新获取(%d)", 60 - timerCount));
	            timerCount++;
	        }
	        else {
	            timerCount = 0;
	            timer.cancel();
	            timer = null;
	            setButtonEnable(vCodeText, phoneNumTxtFeild.getText().length() == 11);
	            vCodeText.setText("重新获取");
	        }
	    }

	    @Override
	    public void onClick(View v) {
	        // The phone and code fields also register this listener, but their ids fall to the
	        // default branch and do nothing here.
	        switch (v.getId()) {
	            case R.id.binding_cellphone_code:
	                onGetvCode();
	                break;
	            case R.id.binding_text:
	                onBinding();
	                break;
	            default:
	                break;
	        }
	    }
	    /**
	     * Hides the soft keyboard, using the window tokens of the two buttons.
	     */
	    void onTap() {
	        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	        if (imm != null) {
	            imm.hideSoftInputFromWindow(bindingText.getWindowToken(), 0);
	            imm.hideSoftInputFromWindow(vCodeText.getWindowToken(), 0);
	        }
	    }
	    void onGetvCode() {
	        // The code request is sent on every call, even while a countdown runs; only the timer
	        // start is guarded.
	        vCodeModel.getVcodeWithPhoneNum(phoneNumTxtFeild.getText().toString());
	        if (timer == null) {
	            timer = new Timer();
	            // The first tick fires at once (delay 0) and then every 1000 ms, so the label
	            // shows 60 immediately. run executes on the Timer thread and only posts a message.
	            timer.scheduleAtFixedRate(new TimerTask() {
	                @Override
	                public void run() {
	                    Message message = new Message();
	                    message.what = 1;
	                    handle.sendMessage(message);
	                }
	            }, 0, 1000);
	            // Disables the code button for the countdown and moves focus to the code field.
	            setButtonEnable(vCodeText, false);
	            vCodeTxtFeild.setFocusable(true);
	            vCodeTxtFeild.setFocusableInTouchMode(true);
	            vCodeTxtFeild.requestFocus();
	        }
	    }

	    void onTextChanged(EditText textView) {
	        if (textView == phoneNumTxtFeild) {
	            // During a countdown timer is non-null, so editing the phone number cannot
	            // re-enable the code button; onTimer re-checks the length when the countdown ends.
	            if(phoneNumTxtFeild.getText().length()==11 && timer == null){
	                setButtonEnable(vCodeText, true);
	            }else {
	                setButtonEnable(vCodeText, false);
	            }
	        }
	        if(textView == phoneNumTxtFeild || textView == vCodeTxtFeild){
	            // The bind button is re-evaluated by edits to either field.
	            if(vCodeTxtFeild.getText().length() == 6&&phoneNumTxtFeild.getText().length()==11){
	                setButtonEnable(bindingText,true);
	            }else{
	                setButtonEnable(bindingText,false);
	            }
	        }
	    }
	    /**
	     * Sets the background drawable and the enabled state together, so the look matches whether
	     * the button can be tapped.
	     */
	    public void setButtonEnable(TextView btnName, boolean flag) {
	        if (flag) {
	            btnName.setBackgroundResource(R.drawable.myself_bottom_btn_background);
	        } else {
	            btnName.setBackgroundResource(R.drawable.login_btn_background);
	        }
	        btnName.setEnabled(flag);
	    }
	    void onBinding() {
	        // Hides the keyboard and shows the loading text before sending; onResponse handles the
	        // result.
	        onTap();
	        startLoadingActivityIndicatorWithText("正在绑定");
	        bindingModel.load(phoneNumTxtFeild.getText().toString(),vCodeTxtFeild.getText().toString());
	    }
	    protected void onDestroy() {

	        // Stops the timer so it no longer posts to the handler after the activity is gone.
	        if (timer != null) {
	            timer.cancel();
	            timer = null;
	        }

	        super.onDestroy();
	    }
	    @Override
	    public void onResponse(boolean success, YPBaseModel requester) {
	        super.onResponse(success, requester);
	        // Only bind results are handled here; verification code responses go through the base
	        // class alone. Success needs both the success flag and errorCode 0. The event carries
	        // the phone field's current text, and then the screen closes.
	        if (requester == bindingModel) {
	            if (success && bindingModel.errorCode == 0) {
	                YPEventBusEvent event = new YPEventBusEvent(BINDINGCELLPHONE, phoneNumTxtFeild.getText().toString());
	                EventBus.getDefault().post(event);
	                finish();
	            }
	        }
	    }
	}
