/*
 * Overrides nothing, so pages get the default WebChromeClient behaviour.
 */
package com.orange.sdktest;

import android.content.Context;
import android.webkit.WebChromeClient;

public class WVChromeClient extends WebChromeClient {

    public WVChromeClient(Context context, MainActivity activity) {
    }
}
