/*
 * Gives one lazily created shared instance whose init only logs the activity's class name.
 */
package com.orange.core;

import android.app.Activity;
import android.util.Log;

import com.orange.core.params.ViooParams;

/**
 * 统计：本应用不接入统计服务，init 只写日志
 */
public class ViooTjManager {
    private static ViooTjManager mSingleton = null;

    /**
     * The second null check inside the class lock keeps two first callers from creating two
     * instances.
     */
    public static ViooTjManager getInstance() {
        if (mSingleton == null) {
            synchronized (ViooTjManager.class) {
                if (mSingleton == null)
                    mSingleton = new ViooTjManager();
            }
        }
        return mSingleton;
    }

    public void init(Activity activity) {
        Log.d(ViooParams.TAG, "统计初始化：" + activity.getClass().getSimpleName());
    }
}
