/*
 * Offers an exit-confirmation dialog and lifecycle hooks through one lazily created shared
 * instance. init stores an activity, and the hooks do nothing.
 */
package com.orange.core;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 渠道：退出游戏流程与生命周期。本应用不接入渠道 SDK，生命周期方法在 init 之前也可调用。
 */
public class ViooChannel {
    private static ViooChannel mSingleton = null;
    private Activity mActivity;

    /**
     * Creates the instance on the first call; the second check inside the class lock means two
     * racing first callers still get one object.
     */
    public static ViooChannel getInstance() {
        if (mSingleton == null) {
            synchronized (ViooChannel.class) {
                if (mSingleton == null)
                    mSingleton = new ViooChannel();
            }
        }
        return mSingleton;
    }

    public void init(Activity activity) {
        mActivity = activity;
    }

    /**
     * 询问玩家是否退出：确定则结束窗体，取消继续游戏。
     */
    public void exitGame(final Activity activity) {
        // Confirming finishes the given activity, while the null listener on the other button only
        // dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> activity.finish())
                .setNegativeButton("继续游戏", null)
                .show();
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
