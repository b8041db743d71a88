package cn.dordefen.free.service;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/**
 * Pauses and resumes a running rotation in place, so the cover stops at its angle and turns on
 * from there; the animator keeps running, so isRunning() stays true while paused.
 */
public class SPMyAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final ObjectAnimator animator;
    private boolean isPause = false;

    public SPMyAnimatorUpdateListener(ObjectAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A pause asked for before the animator started takes hold on its first frame.
        if (isPause && !animation.isPaused()) {
            animation.pause();
        }
    }

    public boolean isPause() {
        return isPause;
    }

    public boolean isPlay() {
        return !isPause;
    }

    public void pause() {
        isPause = true;
        animator.pause();
    }

    public void play() {
        isPause = false;
        animator.resume();
    }
}
