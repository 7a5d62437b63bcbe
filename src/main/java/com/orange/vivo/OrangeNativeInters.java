/*
 * Loads a vivo native express ad, keeps the view it delivers when ready, and on openAd places that
 * view centred over the activity content. The listener has no close callback, so closeAd both
 * destroys the ad and reports the close itself.
 */
package com.orange.vivo;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdType;
import com.orange.core.tool.ViooTool;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativeexpress.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativeexpress.UnifiedVivoNativeExpressAdListener;

/**
 * 原生插屏：居中显示在窗体上，由 closeAd 关闭
 */
public class OrangeNativeInters extends OrangeVivoAd {
    private UnifiedVivoNativeExpressAd mNativeAd;
    private View mAdView;

    public OrangeNativeInters(String mediaId, String posId) {
        super(mediaId, posId, ViooAdType.NATIVE_INTERS, "原生插屏");
    }

    @Override
    protected void loadVivoAd(AdParams adParams) {
        mNativeAd = new UnifiedVivoNativeExpressAd(ViooTool.mActivity, adParams, new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(View adView) {
                // Kept for openAd and replaced by each successful load.
                mAdView = adView;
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
        });
        mNativeAd.loadAd();
    }

    @Override
    public void openAd(ViooAdListener adListener) {
        this.adListener = adListener;
        ViooTool.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                float density = ViooTool.mActivity.getResources().getDisplayMetrics().density;
                // Converts 320 by 200 density-independent pixels to pixels; at density 2.0 that is
                // 640 by 400, centred in the content frame.
                FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams((int) (320 * density), (int) (200 * density), Gravity.CENTER);
                // addContentView layers the view over the existing content rather than replacing
                // it.
                ViooTool.mActivity.addContentView(mAdView, layout);
            }
        });
    }

    @Override
    public void closeAd() {
        // destroy removes the ad's view
        mNativeAd.destroy();
        // Resets adState to null and sends onClose(false) to the listener from the last openAd, so
        // the next loadAd starts a new ad.
        onClosed(false);
    }
}
