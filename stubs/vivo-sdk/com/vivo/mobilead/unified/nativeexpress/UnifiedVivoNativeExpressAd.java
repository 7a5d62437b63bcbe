/*
 * Stand-in for the vivo ad SDK (served by no registry), not the SDK: a native ad, a placeholder
 * view that the app places and removes.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd extends StandInAd {
    private final UnifiedVivoNativeExpressAdListener mListener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        super(activity, params);
        mListener = listener;
    }

    @Override
    protected void onLoaded() {
        mListener.onAdReady(placeholder(mListener::onAdShow));
    }

    @Override
    protected void onFailed(VivoAdError error) {
        mListener.onAdFailed(error);
    }
}
