/*
 * Shows the splash layout and decides where to go next by comparing the app version stored in the
 * "INTRO_VER" preferences with the current one. A new or changed version is saved and leads to the
 * intro after 1.5 seconds. An unchanged one goes to MainActivity after 2 seconds, and the splash
 * finishes itself in both cases.
 */
package cn.dordefen.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseActivity;

import m.dordefen.cn.R;

public class YPSplashActivity extends YPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_ypsplash);
        setSwipeBackEnable(false);

        SharedPreferences mySharedPreferences = getSharedPreferences("INTRO_VER", Activity.MODE_PRIVATE);
        String lastShowVer = mySharedPreferences.getString("ver", null);
        // For example, a stored "1.0" and a current "1.1" shows the intro and stores "1.1", so the
        // next launch goes straight to the main screen. Saving happens before the delay, so
        // leaving early still counts as seen.
        if (lastShowVer == null || !lastShowVer.equals(YPAPPBaseModel.getAppVersionName(this))) {
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putString("ver", YPAPPBaseModel.getAppVersionName(this));
            editor.apply();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    Intent mainIntent = new Intent(YPSplashActivity.this, YPIntroViewActivity.class);
                    YPSplashActivity.this.startActivity(mainIntent);
                    YPSplashActivity.this.finish();
                }
            }, 1500);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent mainIntent = new Intent(YPSplashActivity.this, MainActivity.class);
                    YPSplashActivity.this.startActivity(mainIntent);
                    YPSplashActivity.this.finish();
                }
            }, 2000);
        }
    }

    private void showStartPage() {
        // Opens the start page only when bootStartPage found an active one, with no transition
        // animation.
        Intent localIntent = YPBooter.getInstance().bootStartPage(this);
        if (localIntent != null) {
            startActivity(localIntent);
            overridePendingTransition(0, 0);
        }
    }

}
