/*
 * Holds the single static activity that every vivo ad reads.
 */
package com.orange.core.tool;

import android.app.Activity;

public class ViooTool {
    // 广告展示所用的窗体，由 ViooParams.setLocalParams 设置
    public static Activity mActivity;
}
