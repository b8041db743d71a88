/*
 * Contract for a touch detector that takes MotionEvents, reports scaling, and notifies its
 * listener.
 */
package cn.dordefen.commonUI.customgrid.uk.co.senab.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);

    boolean onTouchEvent(MotionEvent ev);

}
