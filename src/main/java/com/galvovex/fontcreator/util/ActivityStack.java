/*
 * Keeps one process-wide stack of activities that callers push themselves onto, and finishes them
 * from the top, by instance or by class. An activity leaves the stack only through these finish
 * methods, so an activity that finishes some other way stays stacked. The lookups walk the stack
 * from bottom to top.
 */
package com.galvovex.fontcreator.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 维护Activity 的list
 */
public class ActivityStack {

    private static Stack<Activity> activities = new Stack<Activity>();

    //关闭所有Activity
    public static void finishAll() {
        // Each finishTop call pops one entry, so the loop ends once every activity has been
        // removed, with the topmost finished first.
        while (!activities.isEmpty()) {
            finishTop();
        }
    }

    //弹出栈顶Activity
    public static void finishTop() {
        // Stack.pop throws EmptyStackException when nothing is stacked, so a caller other than
        // finishAll must know the stack is not empty.
        Activity activity = activities.pop();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    //判断栈中是否有与activity同类的Activity
    public static boolean containsActivity(Activity activity) {
        for (Activity a : activities) {
            // Class names are compared rather than instances, so a second instance of the same
            // screen counts as present; a null argument always yields false.
            if (activity != null && activity.getClass().getName().equals(a.getClass().getName())) {
                return true;
            }
        }
        return false;
    }

    //判断activity[clz]是否正在运行
    public static boolean isActivityRunning(Class<? extends Activity> clz) {
        for (Activity a : activities) {
            // Classes must be exactly equal, so a subclass of clz does not match.
            if (a.getClass().equals(clz) && !a.isFinishing()) return true;
        }
        return false;
    }

    //关闭特定activity
    public static void finishActivity(Activity activity) {

        // activity must not be null, or this throws NullPointerException before anything is
        // removed.
        if (!activity.isFinishing()) {
            activity.finish();
        }
        activities.remove(activity);
    }

    //关闭活动栈中与clz相同的Activity
    public static void finishActivitiesOf(Class<? extends Activity> clz) {
        // A replacement stack is built because removing entries inside the for-each loop would
        // throw ConcurrentModificationException; the activities that stay keep their bottom-to-top
        // order.
        Stack<Activity> NewActivitis = new Stack<>();
        for (Activity a : activities) {
            if (a.getClass().equals(clz)) {
                if (!a.isFinishing()) a.finish();
            } else {
                NewActivitis.push(a);
            }
        }
        activities = NewActivitis;
    }

    //将activity压入栈
    public static void pushActivity(Activity activity) {
        activities.push(activity);
    }
}
