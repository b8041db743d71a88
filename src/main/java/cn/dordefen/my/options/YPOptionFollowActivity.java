/*
 * Shows a static follow-us screen whose title and back button are bound by ButterKnife.
 */
package cn.dordefen.my.options;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.framework.YPBaseActivity;

import m.dordefen.cn.R;

public class YPOptionFollowActivity extends YPBaseActivity {
    @InjectView(R.id.back_img)
    ImageView back;
    @InjectView(R.id.title_txt)
    TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypoption_follow);
        // Must run after setContentView so the views exist, and before title is used, since title
        // is null until injection.
        ButterKnife.inject(this);
        title.setText("关注我们");
    }

    @OnClick(R.id.back_img)
    void onClick() {
        onBackPressed();
    }
}
