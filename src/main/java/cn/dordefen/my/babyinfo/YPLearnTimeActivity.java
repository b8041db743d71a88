/*
 * Guide screen for choosing one of four learning time bands. A tap on a label and a drag of the
 * seek bar both end in select, which snaps the bar to the centre of the band, colours the chosen
 * label purple and stores the band's code, "1" to "4", in learn_time. Next opens
 * YPRecommendActivity with a step1 that marks the baby as having learned and a step2 that carries
 * learn_time. onCreate also shows the signed-in user's portrait, and back presses are ignored.
 */
package cn.dordefen.my.babyinfo;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.framework.YPBaseActivity;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.commonUI.RoundImageView;

import m.dordefen.cn.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宝宝学习时间引导页
 */
public class YPLearnTimeActivity extends YPBaseActivity implements SeekBar.OnSeekBarChangeListener {

    @InjectView(R.id.activity_learn_time_next)
    TextView next;
    @InjectView(R.id.activity_learn_time_seekbar)
    SeekBar seekBar;
    @InjectView(R.id.activity_learn_time_first)
    TextView first;
    @InjectView(R.id.activity_learn_time_second)
    TextView second;
    @InjectView(R.id.activity_learn_time_thirdly)
    TextView thirdly;
    @InjectView(R.id.activity_learn_time_fourthly)
    TextView fourthly;
    @InjectView(R.id.activity_learn_time_portrait)
    RoundImageView portrait;
    /**
     * Holds the last value reported by onProgressChanged, including values that select itself
     * sets, and is read when the user lifts the finger.
     */
    private int progress;
    /**
     * These are the centre points of four quarter bands: 0-24, 25-49, 50-74, and 75 and up. select
     * switches on these exact values, so any other number passed to it does nothing.
     */
    private final int STUDY_TIME_FIRST = 12;
    private final int STUDY_TIME_SECOND = 37;
    private final int STUDY_TIME_THIRDLY = 62;
    private final int STUDY_TIME_FOURTHLY = 87;
    /**
     * Starts as "1", the code of the first band, which next sends if no choice has been made.
     */
    private String learn_time = "1";

    @OnClick({R.id.activity_learn_time_first, R.id.activity_learn_time_second, R.id.activity_learn_time_thirdly,
            R.id.activity_learn_time_fourthly, R.id.activity_learn_time_next})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.activity_learn_time_first:
                select(STUDY_TIME_FIRST);
                break;
            case R.id.activity_learn_time_second:
                select(STUDY_TIME_SECOND);
                break;
            case R.id.activity_learn_time_thirdly:
                select(STUDY_TIME_THIRDLY);
                break;
            case R.id.activity_learn_time_fourthly:
                select(STUDY_TIME_FOURTHLY);
                break;
            case R.id.activity_learn_time_next:
                Intent intent = new Intent(YPLearnTimeActivity.this, YPRecommendActivity.class);
                try {
                    JSONObject data2 = new JSONObject();
                    JSONObject data = new JSONObject();
                    JSONObject data3 = new JSONObject();
                    // With the second band chosen this builds
                    // {"step1":{"is_learned":"1"},"step2":{"learn_time":"2"}}; YPEnglishActivity
                    // instead sends only step1 with "0" when it skips this screen.
                    data2.put("is_learned", "1");
                    data.put("step1", data2);
                    data3.put("learn_time", learn_time);
                    data.put("step2", data3);
                    intent.putExtra("json", data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yplearn_time);
        setSwipeBackEnable(false);
        ButterKnife.inject(this);
        // The cast requires next's background to be a GradientDrawable; the purple fill is applied
        // in code.
        GradientDrawable mGroupDrawable = (GradientDrawable) next.getBackground();
        mGroupDrawable.setColor(getResources().getColor(R.color.color_purple_bd6aff));
        // This registration sends drags to onProgressChanged and onStopTrackingTouch; without it
        // the bar would move but learn_time would never change.
        seekBar.setOnSeekBarChangeListener(this);

        // Both null checks are needed: with no signed-in user, or a user with no portrait,
        // loadNetImage is not called.
        if (YPAccountManager.getInstance().getCurrentUser() != null) {
            if (YPAccountManager.getInstance().getCurrentUser().portrait != null) {
                portrait.loadNetImage(YPAccountManager.getInstance().getCurrentUser().portrait);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back is ignored, and swipe back is turned off in onCreate, so this step has no way back.
        return;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This also fires when select calls setProgress, so the field ends up at the snapped value
        // and not the raw drag value.
        this.progress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Example: releasing at 60 falls in 50-74, snaps to 62 and sets learn_time to "3"; any
        // value of 75 or more gives "4".
        if (progress >= 0 && progress < 25) {
            select(STUDY_TIME_FIRST);
        } else if (progress >= 25 && progress < 50) {
            select(STUDY_TIME_SECOND);
        } else if (progress >= 50 && progress < 75) {
            select(STUDY_TIME_THIRDLY);
        } else {
            select(STUDY_TIME_FOURTHLY);
        }


    }

    /**
     * The parameter hides the progress field. The switch only acts on the four constants, and its
     * setProgress call runs onProgressChanged again.
     */
    private void select(int progress) {
        switch (progress) {
            case STUDY_TIME_FIRST:
                learn_time = "1";
                // Snapping the bar to the band centre keeps the bar and the highlighted label in
                // agreement after a label tap.
                seekBar.setProgress(STUDY_TIME_FIRST);
                first.setTextColor(getResources().getColor(R.color.color_purple_bd6aff));
                second.setTextColor(getResources().getColor(R.color.COLOR_CONTENT_TEXT));
                thirdly.setTextColor(getResources().getColor(R.color.COLOR_CONTENT_TEXT));
                fourthly.setTextColor(getResources().getColor(R.color.COLOR_CONTENT_TEXT));
                break;
            case STUDY_TIME_SECOND:
                learn_time = "2";
                seekBar.setProgress(STUDY_TIME_SECOND);
                first.setTextColor(getResources().getColor(R.color.COLOR_CONTENT_TEXT));
                second.setTextColor(getResources().getColor(R.color.color_purple_bd6aff));
                thirdly.setTextColor(getResources().getColor(R.color.COLOR_CONTENT_TEXT));
                fourthly.setTextColor(getResources().getColor(R.color.COLOR_CONTENT_TEXT));
                break;
            case STUDY_TIME_THIRDLY:
                learn_time = "3";
                seekBar.setProgress(STUDY_TIME_THIRDLY);
                first.setTextColor(getResources().getColor(R.color.COLOR_CONTENT_TEXT));
                second.setTextColor(getResources().getColor(R.color.COLOR_CONTENT_TEXT));
                thirdly.setTextColor(getResources().getColor(R.color.color_purple_bd6aff));
                fourthly.setTextColor(getResources().getColor(R.color.COLOR_CONTENT_TEXT));
                break;
            case STUDY_TIME_FOURTHLY:
                learn_time = "4";
                seekBar.setProgress(STUDY_TIME_FOURTHLY);
                first.setTextColor(getResources().getColor(R.color.COLOR_CONTENT_TEXT));
                second.setTextColor(getResources().getColor(R.color.COLOR_CONTENT_TEXT));
                thirdly.setTextColor(getResources().getColor(R.color.COLOR_CONTENT_TEXT));
                fourthly.setTextColor(getResources().getColor(R.color.color_purple_bd6aff));
                break;
        }
    }
}
