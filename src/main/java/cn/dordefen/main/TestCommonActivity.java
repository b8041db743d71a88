package cn.dordefen.main;

import cn.dordefen.baselib.base.SWBaseActivity;

/**
 * Host for the test fragments (TestLodingFragment, TestBasePullFragment) named by the
 * intent's "key-fragment-name"; the intent's extras become the fragment's arguments.
 */
public class TestCommonActivity extends SWBaseActivity {
}
