/*
 * Test screen whose activity_test layout, returned by getLayoutId, has three buttons. Each button
 * opens another screen through JumpUtils: a loading fragment, a spelling fragment and the
 * pull-to-refresh list test. initView wires the buttons, and initToolBar fills the left, centre
 * and right items of the top banner.
 */
package cn.dordefen.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.dordefen.base.JumpUtils;
import cn.dordefen.baselib.base.SWBaseFragment;

import m.dordefen.cn.R;

public class TestFragment extends SWBaseFragment {


    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.button_loding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toLodingFragmetn(getActivity());
            }
        });
        findViewById(R.id.button_quwei).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toSpellingInterestingFragment(getActivity());
            }
        });
        findViewById(R.id.base_pull).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toBasePullFragment(getActivity());
            }
        });

    }

    @Override
    public void initToolBar() {

        // None of the three banner items navigates; each one only shows a long toast, so the left
        // back icon does not close the screen.
        topBanner.setLeft(R.drawable.btn_back_black2x, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "这是左边的一个测试", Toast.LENGTH_LONG).show();
            }
        });
        topBanner.setCentre(null, "这是中间", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "这是中间的一个测试", Toast.LENGTH_LONG).show();
            }
        });
        topBanner.setRight(R.drawable.btn_my_setting21x, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "这是右边的一个测试", Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }
}
