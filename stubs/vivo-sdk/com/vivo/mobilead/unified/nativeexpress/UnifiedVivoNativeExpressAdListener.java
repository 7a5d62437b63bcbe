/*
 * Stand-in for the vivo ad SDK (served by no registry), not the SDK: a native ad's callbacks.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoNativeExpressAdListener {
    void onAdReady(View adView);

    void onAdFailed(VivoAdError error);

    void onAdShow();
}
