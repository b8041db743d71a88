package cn.dordefen.spelling;

import cn.dordefen.baselib.base.SWBaseActivity;

/**
 * Host of the phonics screens: shows the fragment whose class name is in the extra
 * "key-fragment-name" (JumpUtils.toSpellingInterestingFragment), with the extras as its arguments.
 */
public class SpellingCommonActivity extends SWBaseActivity {
}
