/*
 * Plays a video from the "url" extra in full-screen landscape. A loading overlay stays up until
 * the player is prepared, plus another 500 ms. Each launch writes a marker string into a private
 * preferences file. Reaching the end of the video or tapping back calls onBackPressed. Every
 * destroy posts YPINTROACTIVITY_OVER with true on the default EventBus.
 */
package cn.dordefen.home;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.common.StringUtils;
import cn.dordefen.common.YPEventBusEvent;

import de.greenrobot.event.EventBus;

import m.dordefen.cn.R;

public class YPIntroActivity extends YPBaseActivity {

    @InjectView(R.id.activity_intro_video)VideoView videoView;
    @InjectView(R.id.activity_intro_loadView_layout)RelativeLayout loadingView;


    /**
     * Overrides no behaviour. It is used only to delay hiding the overlay.
     */
    private static Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private SharedPreferences mySharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制横屏 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_ypintro);
        ButterKnife.inject(this);
        // Stores the key "YPIntroActivity" in the "YPIntroActivity" preferences file on every
        // launch, so its presence records that this screen has been opened.
        mySharedPreferences= getSharedPreferences("YPIntroActivity", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        if(mySharedPreferences.contains("YPIntroActivity")){
            editor.remove("YPIntroActivity");
        }
        editor.putString("YPIntroActivity", "YPIntroActivity");
        // 提交修改
        editor.apply();

        String url = getIntent().getStringExtra("url");
        // Shown first. With a null or empty url no listener is set, so the overlay stays up and
        // nothing plays.
        loadingView.setVisibility(View.VISIBLE);
        if (url !=null && !StringUtils.isEmpty(url)){
            //创建URI
            Uri uri = Uri.parse(url);
            videoView.setVideoURI(uri);
            videoView.requestFocus();

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts only once the player reports that it is prepared.
                    videoView.start();
                    // Hides the overlay 500 ms after start.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.setVisibility(View.GONE);
                        }
                    },500);
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //播放完毕时调用返回方法
                    onBackPressed();
                }
            });
        }

    }
    @OnClick(R.id.activity_intro_back) void backBtn(){
        onBackPressed();
    }
    /**
     * Event key that onDestroy posts.
     */
    public static final String YPINTROACTIVITY_OVER = "YPINTROACTIVITY_OVER";
    @Override
    protected void onDestroy() {
        // This runs on every destroy, whether the screen was left by completion, by the back view
        // or by the system back key, so subscribers hear about each exit.
        super.onDestroy();
        YPEventBusEvent event =new YPEventBusEvent(YPIntroActivity.YPINTROACTIVITY_OVER, true);
        EventBus.getDefault().post(event);
    }
}
