/*
 * Stand-in for the vivo ad SDK (served by no registry), not the SDK: an interstitial (image or
 * video), a full-screen placeholder that the player closes.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoInterstitialAd extends StandInAd {
    private final UnifiedVivoInterstitialAdListener mListener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        super(activity, params);
        mListener = listener;
    }

    @Override
    protected void onLoaded() {
        mListener.onAdReady();
    }

    @Override
    protected void onFailed(VivoAdError error) {
        mListener.onAdFailed(error);
    }

    public void showAd() {
        showFullScreen(mListener::onAdShow, mListener::onAdClose);
    }
}
