package cn.dordefen.main;

import cn.dordefen.baselib.base.SWBaseActivity;

/**
 * Host for the home screen's fragments (MainHomeNewVideoFragment) named by the intent's
 * "key-fragment-name"; the intent's extras become the fragment's arguments.
 */
public class MainHomeCommonActivity extends SWBaseActivity {
}
