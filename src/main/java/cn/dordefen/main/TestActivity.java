/*
 * Hosts TestFragment, created with Fragment.instantiate and given the launching intent's extras as
 * its arguments.
 */
package cn.dordefen.main;

import android.support.v4.app.Fragment;

import cn.dordefen.baselib.base.SWBaseActivity;

public class TestActivity extends SWBaseActivity {

    @Override
    protected Fragment getFragment() {
        return Fragment.instantiate(this
                , TestFragment.class.getName(),
                getIntent().getExtras());
    }
}
