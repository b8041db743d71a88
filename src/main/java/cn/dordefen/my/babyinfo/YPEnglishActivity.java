/*
 * Guide screen that asks whether the baby has studied English. Each of the two choices is an image
 * plus a label, and both feed Onclick, which highlights the choice through select, records it in
 * isStudy and unlocks the next button. onCreate starts next half transparent and disabled, so the
 * screen can only move on after a choice. Next opens YPLearnTimeActivity for the first choice, or
 * YPRecommendActivity with a step1 JSON extra for the second, and back presses are ignored.
 */
package cn.dordefen.my.babyinfo;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.framework.YPBaseActivity;

import m.dordefen.cn.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宝宝英语引导页
 */
public class YPEnglishActivity extends YPBaseActivity {

    @InjectView(R.id.activity_english_img)
    ImageView topImg;
    @InjectView(R.id.activity_english_text)
    TextView midText;
    @InjectView(R.id.activity_english_selector1)
    ImageView selector1;
    @InjectView(R.id.activity_english_selector2)
    ImageView selector2;
    @InjectView(R.id.activity_english_next)
    TextView next;
    /**
     * Set only in the selector branches. Its default is false, but next stays disabled until one
     * of those branches runs, so the default never decides where next goes.
     */
    private boolean isStudy;

    @OnClick({R.id.activity_english_selector1, R.id.activity_english_selector2, R.id.activity_english_next,
            R.id.activity_english_selector1_text, R.id.activity_english_selector2_text})
    void Onclick(View v) {
        switch (v.getId()) {
            case R.id.activity_english_next:
                Intent intent = null;
                // The first choice moves on to the learn-time step, which builds its own step1 and
                // step2 JSON; the second choice skips that step and sends only step1.
                if (isStudy) {
                    intent = new Intent(YPEnglishActivity.this, YPLearnTimeActivity.class);
                } else {
                    intent = new Intent(YPEnglishActivity.this, YPRecommendActivity.class);
                    try {
                        JSONObject data2 = new JSONObject();
                        JSONObject data = new JSONObject();
                        // This builds {"step1":{"is_learned":"0"}}, with the flag held as the
                        // string "0" and not as a number.
                        data2.put("is_learned", "0");
                        data.put("step1", data2);
                        intent.putExtra("json", data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                startActivity(intent);

                break;
            case R.id.activity_english_selector1:
            case R.id.activity_english_selector1_text: {
                select(1);
                // Alpha 255 restores the full opacity that onCreate cut to 127 to show the
                // disabled state.
                next.getBackground().setAlpha(255);
                next.setEnabled(true);
                isStudy = true;

                break;
            }
            case R.id.activity_english_selector2:
            case R.id.activity_english_selector2_text: {
                select(2);
                next.getBackground().setAlpha(255);
                next.setEnabled(true);
                isStudy = false;
                break;
            }
        }
    }

    /**
     * Any position other than 1 or 2 changes nothing. The chosen image gets the "on" drawable and
     * the other is reset, so just one of them looks selected.
     */
    private void select(int position) {
        if (position == 1) {
            selector1.setImageResource(R.drawable.btn_text_choiceon2x);
            selector2.setImageResource(R.drawable.btn_text_choice2x);
        } else if (position == 2) {
            selector2.setImageResource(R.drawable.btn_text_choiceon2x);
            selector1.setImageResource(R.drawable.btn_text_choice2x);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ypenglish);
        setSwipeBackEnable(false);
        ButterKnife.inject(this);
        // The cast means the layout must give next a GradientDrawable background; its purple
        // colour is set here in code.
        GradientDrawable mGroupDrawable = (GradientDrawable) next.getBackground();
        mGroupDrawable.setColor(getResources().getColor(R.color.color_purple_bd6aff));
        // Half alpha (127 of 255) together with the disabled state below marks next as unusable;
        // both selector branches in Onclick undo the two settings.
        next.getBackground().setAlpha(127);
        //不可点击
        next.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored, and setSwipeBackEnable(false) in onCreate covers the swipe gesture, so
        // this guide step has no way back.
        return;
    }
}
