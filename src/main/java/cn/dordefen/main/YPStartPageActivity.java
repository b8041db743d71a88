/*
 * Shows a full-screen start image whose URL comes from the "image" extra, then closes itself after
 * three seconds with no exit animation.
 */
package cn.dordefen.main;

import android.os.Bundle;
import android.os.Handler;

import cn.dordefen.base.YPAPPBaseActivity;
import cn.dordefen.baselib.ui.YPNetImageView;

import m.dordefen.cn.R;

/**
 * 开机页
 */
public class YPStartPageActivity extends YPAPPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.main_startpage);

        Bundle bundle = getIntent().getExtras();
        // Without extras no image is loaded, but the timed close below still runs.
        if(bundle != null) {
            String imageurl = bundle.getString("image");
            YPNetImageView imageView = (YPNetImageView) findViewById(R.id.startpage_image);
            imageView.loadNetImage(imageurl, false);
        }

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                finish();
                YPStartPageActivity.this.overridePendingTransition(0,0);
            }
        }, 3000);
    }

}
