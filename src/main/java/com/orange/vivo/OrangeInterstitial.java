/*
 * Wraps the vivo interstitial. loadVivoAd creates a fresh SDK object for each load and forwards
 * its callbacks to OrangeVivoAd's state handlers, and openAd shows the loaded object on the UI
 * thread. A close always reports no reward.
 */
package com.orange.vivo;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdType;
import com.orange.core.tool.ViooTool;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

/**
 * 插屏：图片插屏（IMAGE_INTERS）或视频插屏（VIDEO_INTERS），由玩家关闭
 */
public class OrangeInterstitial extends OrangeVivoAd {
    private UnifiedVivoInterstitialAd mInterstitialAd;

    public OrangeInterstitial(String mediaId, String posId, ViooAdType type) {
        super(mediaId, posId, type, "插屏");
    }

    @Override
    protected void loadVivoAd(AdParams adParams) {
        // Each load replaces the previous SDK object, so openAd shows the most recently loaded
        // one.
        mInterstitialAd = new UnifiedVivoInterstitialAd(ViooTool.mActivity, adParams, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                onReady();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                onFailed(error);
            }

            @Override
            public void onAdShow() {
                onShow();
            }

            @Override
            public void onAdClose() {
                onClosed(false);
            }
        });
        mInterstitialAd.loadAd();
    }

    @Override
    public void openAd(ViooAdListener adListener) {
        // Set before showing so that the close and any failure callback reach this caller.
        this.adListener = adListener;
        ViooTool.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInterstitialAd.showAd();
            }
        });
    }

    @Override
    public void closeAd() {
    }
}
