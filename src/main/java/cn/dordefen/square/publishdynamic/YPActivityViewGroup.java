package cn.dordefen.square.publishdynamic;

import android.content.Context;

/**
 * A wrapping group for topic tags; it is the FlowLayout under its earlier name.
 */
public class YPActivityViewGroup extends FlowLayout {

    public YPActivityViewGroup(Context context) {
        super(context);
    }
}
