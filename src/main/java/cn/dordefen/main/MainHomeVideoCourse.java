/*
 * Loading fragment whose success view sets up nothing and whose success layout id is 0.
 */
package cn.dordefen.main;

import android.os.Bundle;

import cn.dordefen.baselib.base.SWBaseLodingFragment;

public class MainHomeVideoCourse extends SWBaseLodingFragment {

    @Override
    protected void initSuccessView(Bundle savedInstanceState) {

    }

    @Override
    protected int getSuccessLayoutId() {
        return 0;
    }
}
