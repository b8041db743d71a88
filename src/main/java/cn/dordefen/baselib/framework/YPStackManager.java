package cn.dordefen.baselib.framework;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the live screens, most recent on top. Screens push themselves when created and remove
 * themselves when destroyed, so code without a screen at hand can find one or close those above.
 */
public class YPStackManager {

    private static YPStackManager stackManager;

    private final Stack<Activity> activityStack = new Stack<Activity>();

    private YPStackManager() {
    }

    public static synchronized YPStackManager getStackManager() {
        if (stackManager == null) {
            stackManager = new YPStackManager();
        }
        return stackManager;
    }

    /**
     * A screen pushed twice keeps one entry, on top.
     */
    public void pushActivity(Activity activity) {
        activityStack.remove(activity);
        activityStack.push(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Returns the topmost live screen of exactly this class, or null.
     */
    public Activity findActivity(Class<?> cls) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every screen above the topmost one of this class. Nothing is closed when no screen
     * of the class is on the stack.
     */
    public void popTopActivities(Class<?> cls) {
        if (findActivity(cls) == null) {
            return;
        }
        while (!activityStack.isEmpty()) {
            Activity top = activityStack.peek();
            if (top.getClass().equals(cls) && !top.isFinishing()) {
                break;
            }
            activityStack.pop();
            top.finish();
        }
    }
}
