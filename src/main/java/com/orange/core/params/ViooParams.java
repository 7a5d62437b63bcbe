/*
 * Holds mutable static settings with built-in defaults. updataParams overwrites them from
 * downloaded data, and setLocalParams hands the host activity to ViooTool. Callers read these
 * fields directly, so an update takes effect at the next read.
 */
package com.orange.core.params;

import android.app.Activity;
import android.util.Log;

import com.orange.core.tool.ViooTool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参数：内置默认值，由服务器下发的数据更新
 */
public class ViooParams {
    public static final String TAG = "Vioo";
    // 渠道广告管理器类名
    public static String mAdPath = "com.orange.vivo.OrangeAdManager";
    // 参数服务器地址
    public static String mServerUrl = "https://games.example/params.json";

    // 检查并加载广告的间隔（秒）
    public static int check_ad_Interval = 10;
    // 启动插屏：准备好后弹出一次
    public static boolean open_launch_interstitial = true;
    // 定时弹插屏的间隔（秒），大于 60 才生效
    public static int auto_open_intertitial_tnterval = 0;
    // 两次插屏的最小间隔（秒）
    public static int interstitial_play_interval = 30;

    // 启动界面：适龄提示、软著登记号、著作权人
    public static String age_reminder = "8";
    public static String copyrights_id = "2021SR0000000";
    public static String company_name = "橙子游戏工作室";

    public static void setLocalParams(Activity activity) {
        // Must run before any vivo ad loads or opens, since those ads are built and shown through
        // ViooTool.mActivity.
        ViooTool.mActivity = activity;
    }

    /**
     * 用服务器下发的数据更新参数，数据中没有的保持原值
     */
    public static void updataParams(String jsonStr) {
        try {
            // Bad data throws here, before any field changes. Once the data is parsed, the opt
            // reads cannot throw, and each missing or unconvertible key keeps its current value.
            // For example, {"check_ad_Interval": 3} changes only that interval, to 3.
            JSONObject json = new JSONObject(jsonStr);
            check_ad_Interval = json.optInt("check_ad_Interval", check_ad_Interval);
            open_launch_interstitial = json.optBoolean("open_launch_interstitial", open_launch_interstitial);
            auto_open_intertitial_tnterval = json.optInt("auto_open_intertitial_tnterval", auto_open_intertitial_tnterval);
            interstitial_play_interval = json.optInt("interstitial_play_interval", interstitial_play_interval);
        } catch (JSONException e) {
            Log.d(TAG, "参数数据解析失败：" + e.getMessage());
        }
    }
}
