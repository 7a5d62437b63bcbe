/*
 * Serves as the base for channel ad managers. init fills mAdList, which starts empty, so a manager
 * whose first init failed exposes no ads.
 */
package com.orange.core.base;

import android.app.Activity;

import com.orange.core.ViooInitListener;

import java.util.ArrayList;

/**
 * 渠道广告管理器基类；ViooAdManager 按 ViooParams.mAdPath 的类名加载子类
 */
public abstract class ViooBaseAdManager {
    public ArrayList<ViooBaseAd> mAdList = new ArrayList<>();

    /**
     * Creates the channel's ads from the settings data into mAdList and reports the result.
     */
    public abstract void init(Activity activity, String jsonStr, ViooInitListener listener);
}
