/*
 * Stand-in for the vivo ad SDK (served by no registry), not the SDK: a rewarded video, a
 * full-screen placeholder; the reward is earned when the player closes it.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoRewardVideoAd extends StandInAd {
    private final UnifiedVivoRewardVideoAdListener mListener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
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
        showFullScreen(mListener::onAdShow, () -> {
            mListener.onRewardVerify();
            mListener.onAdClose();
        });
    }
}
