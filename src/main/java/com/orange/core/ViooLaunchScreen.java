/*
 * Starts the launch activity and, on a new thread, downloads the settings data into shared
 * preferences. The two run independently, so the launch screen can finish before or after the data
 * is stored. Only a successful download replaces the cached copy.
 */
package com.orange.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.orange.core.launch.ViooLaunchLacdscape;
import com.orange.core.params.ViooParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 启动界面：打开 ViooLaunchLacdscape，同时在后台拉取服务器参数并缓存
 */
public class ViooLaunchScreen {

    public interface ViooLaunchListener {
        void launchOver(Boolean error, boolean isHasAd);
    }

    // ViooLaunchLacdscape 结束时回调
    public static ViooLaunchListener mLaunchCallback;

    public static void openLaunchScreen(Activity activity, ViooLaunchListener listener) {
        // The field is static, so each call replaces the listener from any earlier launch.
        mLaunchCallback = listener;
        // The thread gets the application context, which stays valid even if the activity is
        // destroyed before the download ends.
        final Context context = activity.getApplicationContext();
        new Thread(() -> fetchParams(context)).start();
        activity.startActivity(new Intent(activity, ViooLaunchLacdscape.class));
    }

    /**
     * 拉取参数，成功时存入 local_data；失败时保留之前的缓存
     */
    private static void fetchParams(Context context) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(ViooParams.mServerUrl).openConnection();
            // Timeouts surface as IOExceptions and are caught below like any other network
            // failure.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.d(ViooParams.TAG, "参数拉取失败：" + conn.getResponseCode());
                return;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            // commit writes synchronously, which is acceptable here because this thread is not the
            // main one.
            context.getSharedPreferences("local_data", Context.MODE_PRIVATE).edit()
                    .putString("PT1NFUlZFUkRBVEE", body.toString("UTF-8")).commit();
        } catch (IOException e) {
            Log.d(ViooParams.TAG, "参数拉取失败：" + e);
        }
    }
}
