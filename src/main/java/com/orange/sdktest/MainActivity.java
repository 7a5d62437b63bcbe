/*
 * Hosts a full-screen WebView that starts on the lianliankan asset page and switches to other
 * bundled HTML games from five image buttons, or to whatever URL a page script passes to
 * mListener's openWeb through JsInterface. Each switch shows a home button, which reloads the
 * start page and hides itself. Start-up runs in a fixed order: immersive flags, WebView setup,
 * then the launch screen, whose callback initialises ViooChannel, ViooTjManager and ViooAdManager
 * and can reveal the game buttons. Lifecycle events and the Back release are handed to
 * ViooChannel.
 */
package com.orange.sdktest;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.orange.core.ViooAdManager;
import com.orange.core.ViooChannel;
import com.orange.core.ViooLaunchScreen;
import com.orange.core.ViooTjManager;

public class MainActivity extends AppCompatActivity {

    private WebView webView;
    private ImageView game1Btn;
    private ImageView game2Btn;
    private ImageView game3Btn;
    private ImageView game4Btn;
    private ImageView game5Btn;
    /**
     * openGame and openWeb make it visible and its own click hides it again, so it appears only
     * after the user has left the start page.
     */
    private ImageView homeBtn;
    /**
     * Made visible only when the launch screen ends with error false.
     */
    private RelativeLayout gamecontainor;

    /**
     * Receives openWeb from JsInterface. WebView and view calls must happen on the UI thread, so
     * the load and the home button change are posted there. params is loaded as given, so a page
     * can send the WebView to any URL it names.
     */
    JsInterface.JsInterfaceListener mListener = new JsInterface.JsInterfaceListener() {
        @Override
        public void openWeb(final String params) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    homeBtn.setVisibility(View.VISIBLE);
                    webView.loadUrl(params);
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // enableSlowWholeDocumentDraw has to be called before any WebView exists, which is why it
        // comes before setContentView inflates wv_webview.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_main);
        // 全屏显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // SHORT_EDGES lets the window draw into the cutout area on the short edges, in line
            // with the full-screen flags that hideBottomUI sets next.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // 让应用可以在“刘海屏”区域显示内容。
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

        }
        hideBottomUI();
        initWebView();
        // The three SDK singletons are initialised whatever the launch outcome; error only decides
        // whether gamecontainor becomes visible.
        ViooLaunchScreen.openLaunchScreen(this, new ViooLaunchScreen.ViooLaunchListener() {
            @Override
            public void launchOver(Boolean error, boolean isHasAd) {
                ViooChannel.getInstance().init(MainActivity.this);
                ViooTjManager.getInstance().init(MainActivity.this);
                ViooAdManager.getInstance().init(MainActivity.this);
                if (!error) {
                    gamecontainor.setVisibility(View.VISIBLE);
                }
            }
        });

        homeBtn = findViewById(R.id.homeBtn);
        // Goes back to the same start URL that initWebView loads first. Clicks arrive on the UI
        // thread, so the posted runnable runs at once.
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        homeBtn.setVisibility(View.INVISIBLE);
                        webView.loadUrl("file:///android_asset/lianliankan/index.html");
                    }
                });
            }
        });
        gamecontainor = findViewById(R.id.gamecontainor);
        // Each game button loads the index.html of its own asset folder through openGame. The view
        // ids do not follow the field numbers; for example game1Btn is bound to centerleft2id and
        // game2Btn to centerleft1id.
        game1Btn = findViewById(R.id.centerleft2id);
        game1Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGame("file:///android_asset/chidou/index.html");
            }
        });

        game2Btn = findViewById(R.id.centerleft1id);
        game2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGame("file:///android_asset/fkaxic/index.html");
            }
        });

        game3Btn = findViewById(R.id.centergameid);
        game3Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGame("file:///android_asset/wjfk/index.html");
            }
        });
        game4Btn = findViewById(R.id.centerright1id);
        game4Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGame("file:///android_asset/tuse/index.html");
            }
        });
        game5Btn = findViewById(R.id.centerright2id);
        game5Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGame("file:///android_asset/migong/index.html");
            }
        });
    }

    /**
     * Shared by the five buttons and identical in effect to mListener.openWeb, so a game page and
     * a script-opened page both leave the home button showing.
     */
    private void openGame(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                homeBtn.setVisibility(View.VISIBLE);
                webView.loadUrl(str);
            }
        });
    }

    /**
     * Before KitKat IMMERSIVE_STICKY is not available, so LOW_PROFILE dims the bars instead. The
     * listener calls hideBottomUI again on every visibility change, so bars that a swipe or the
     * system brings back are hidden again; each call also installs a new listener in place of the
     * old one.
     */
    @SuppressLint("WrongConstant")
    protected void hideBottomUI() {
        int uiOptions =
                0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }

        getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                hideBottomUI();
            }
        });

    }


    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed here and its release handed to the channel's exit flow, once a press;
        // returning false keeps the WebView from navigating back and the activity from finishing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP)
                ViooChannel.getInstance().exitGame(this);
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Each of these lifecycle callbacks calls super first and then passes the activity to the
     * ViooChannel method of the same name.
     */
    protected void onResume() {
        super.onResume();
        ViooChannel.getInstance().onResume(this);
    }

    protected void onPause() {
        super.onPause();
        ViooChannel.getInstance().onPause(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        ViooChannel.getInstance().onDestroy(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ViooChannel.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ViooChannel.getInstance().onStop(this);
    }

    /**
     * Sets up the WebView for the bundled games. JavaScript and DOM storage are on, file access
     * lets asset pages load their own files, and cached copies are used before the network even
     * when stale. Media may play without a tap, and pinch zoom works with the on-screen zoom
     * buttons hidden.
     */
    private void initWebView() {
        webView = findViewById(R.id.wv_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true); //自适应屏幕
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true); //开启缩放模式
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false); //不显示缩放按钮
        }
        // Remote debugging of page content is switched on in every build running KitKat or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webView.loadUrl("file:///android_asset/lianliankan/index.html");

        /*添加JS调用原生方法监听*/
        JsInterface webInterface = new JsInterface(this, webView, this);
        // Connects JsInterface to mListener; page scripts reach the object under the name
        // jsWebView.
        webInterface.listener = mListener;
        webView.addJavascriptInterface(webInterface, "jsWebView");

        webView.setDrawingCacheEnabled(true);
        webView.setWebViewClient(new WVViewClient());
        webView.setWebChromeClient(new WVChromeClient(this, this));
    }
}
