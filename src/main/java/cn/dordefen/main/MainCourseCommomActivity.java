package cn.dordefen.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.dordefen.baselib.base.SWBaseActivity;

/**
 * Host for the course map (SwNewMainCourseFragment) named by the intent's "key-fragment-name";
 * the intent's extras become the fragment's arguments.
 */
public class MainCourseCommomActivity extends SWBaseActivity {

    @Override
    protected Fragment getFragment() {
        Bundle extras = getIntent().getExtras();
        return Fragment.instantiate(this, extras.getString("key-fragment-name"), extras);
    }
}
