/*
 * Bridges page JavaScript in a WebView to the ad manager. Script calls callFunc with an action
 * name. "showIns" opens the "pause" ad if it is ready. "showVideo" opens the "revive" ad on the UI
 * thread and reports the result back to the page through ZSDK.videoCall. If that ad is not ready,
 * a short toast is shown and false is reported.
 */
package com.orange.sdktest;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdManager;

public class JsInterface {
    public JsInterfaceListener listener;
    private Context _context;
    private final WebView _webview;
    private MainActivity _m;

    public interface JsInterfaceListener {
        void openWeb(String url);
    }

    public JsInterface(Context context, WebView mWebView, MainActivity m) {
        _context = context;
        _webview = mWebView;
        _m = m;
    }

    /**
     * The WebView calls this from its own background thread, not the main thread, which is why
     * "showVideo" posts its work. The data argument is ignored, and names other than the two cases
     * do nothing.
     */
    @JavascriptInterface
    public void callFunc(String name, String data) {
        Log.d("sdkdev", "callFunc " + name);
        switch (name) {
            case "showIns":
                // If the pause ad is not ready, nothing is shown and the page gets no callback.
                if (ViooAdManager.getInstance().isAdReady("pause")) {
                    ViooAdManager.getInstance().openAd("pause");
                }
                break;
            case "showVideo":
                // The ad must be shown from the WebView's UI thread
                _webview.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!ViooAdManager.getInstance().isAdReady("revive")) {
                            JsInterface.Toast(_context, "Ad play failed");
                            String js = "javascript:ZSDK.videoCall(" + false + ");";
                            _webview.loadUrl(js, null);
                            return;
                        }
                        ViooAdManager.getInstance().openAd("revive", new ViooAdListener() {
                            @Override
                            public void onEvent(String s) {

                            }

                            @Override
                            public void onError(String s) {

                            }

                            @Override
                            public void onClose(boolean b) {
                                // The close flag picks the reported value: true builds
                                // "javascript:ZSDK.videoCall(true);", anything else builds the
                                // false call.
                                if (b) {
                                    String js = "javascript:ZSDK.videoCall(" + true + ");";
                                    _webview.loadUrl(js, null);
                                } else {
                                    String js = "javascript:ZSDK.videoCall(" + false + ");";
                                    _webview.loadUrl(js, null);
                                }
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Tries the toast on the calling thread first. If that throws, the toast is shown from a new
     * thread instead.
     */
    public static void Toast(final Context context, final String text) {
        try {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Toast needs a Looper on its thread, so this thread prepares one and then
                    // loops to handle the toast's messages.
                    Looper.prepare();
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    Looper.loop();
                }
            }.start();
        }
    }
}
