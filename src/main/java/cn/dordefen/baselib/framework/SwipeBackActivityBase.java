/*
 * Contract for activities with a swipe-back layout: get it, toggle its gesture, finish by
 * scrolling.
 */
package cn.dordefen.baselib.framework;

public interface SwipeBackActivityBase {
	public abstract SwipeBackLayout getSwipeBackLayout();

	public abstract void setSwipeBackEnable(boolean enable);

	public abstract void scrollToFinishActivity();

}
