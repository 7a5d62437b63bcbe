package com.orange.sdktest;

import android.webkit.WebViewClient;

/**
 * 游戏页面在 WebView 内打开
 */
public class WVViewClient extends WebViewClient {
}
