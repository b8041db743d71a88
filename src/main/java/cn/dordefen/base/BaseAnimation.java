/*
 * Supplies the Animator objects to run on a given view.
 */
package cn.dordefen.base;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
