package cn.dordefen.spelling;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.dordefen.baselib.base.SWBaseActivity;

/**
 * Host of the phonics screens: shows the fragment whose class name is in the extra
 * "key-fragment-name" (JumpUtils.toSpellingInterestingFragment), with the extras as its arguments.
 */
public class SpellingCommonActivity extends SWBaseActivity {

    @Override
    protected Fragment getFragment() {
        Bundle extras = getIntent().getExtras();
        return Fragment.instantiate(this, extras.getString("key-fragment-name"), extras);
    }
}
