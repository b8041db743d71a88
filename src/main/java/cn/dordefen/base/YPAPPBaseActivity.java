package cn.dordefen.base;

import cn.dordefen.baselib.framework.YPBaseActivity;

/**
 * Base of the app's own screens: the library screen (title bar, swipe back, loading, empty and
 * error states, model replies) as it is.
 */
public class YPAPPBaseActivity extends YPBaseActivity {
}
