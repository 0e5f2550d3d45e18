/*
 * Static helpers that open a screen from any Context. Every method except startDefault starts
 * MainTabActivity with exactly one launch flag, because setFlags replaces any flags the intent
 * already held. Those methods never read their clsVisitor argument.
 */
package com.torririo.android.utils;

import android.content.Context;
import android.content.Intent;

import com.torririo.android.fwt.activity.MainTabActivity;

/**
 * <p>
 * 对Activity的启动方式<br/>
 * 除startDefault外，各方法均以对应的flag启动MainTabActivity
 */
public class StartActivityUtils {

    /**
     * Throwing here keeps the class usable only through its static methods.
     */
    private StartActivityUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void startClearTop(Context context, Class<?> clsVisitor) {
        Intent i = new Intent(context, MainTabActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    public static void startClearWhenTaskReset(Context context,
            Class<?> clsVisitor) {
        Intent i = new Intent(context, MainTabActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        context.startActivity(i);
    }

    /**
     * Only this method starts clsVisitor, and it adds no flags, so the launch follows the target's
     * own launch settings.
     */
    public static void startDefault(Context context, Class<?> clsVisitor) {
        Intent i = new Intent(context, clsVisitor);
        context.startActivity(i);
    }

    public static void startNewTask(Context context, Class<?> clsVisitor) {
        Intent i = new Intent(context, MainTabActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public static void startResetTaskIfNeeded(Context context,
            Class<?> clsVisitor) {
        Intent i = new Intent(context, MainTabActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(i);
    }

    /**
     * If MainTabActivity is already at the top of the task, it is reused instead of a new instance
     * being created.
     */
    public static void startSingleTop(Context context, Class<?> clsVisitor) {
        Intent i = new Intent(context, MainTabActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(i);
    }
}
