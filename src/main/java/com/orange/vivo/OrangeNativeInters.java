package com.orange.vivo;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdState;
import com.orange.core.ViooAdType;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativeexpress.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativeexpress.UnifiedVivoNativeExpressAdListener;

/**
 * 原生插屏：居中显示在窗体上，由 closeAd 关闭
 */
public class OrangeNativeInters extends ViooBaseAd {
    private UnifiedVivoNativeExpressAd mNativeAd;
    private View mAdView;

    public OrangeNativeInters(String mediaId, String posId) {
        this.mediaId = mediaId;
        this.posId = posId;
        type = ViooAdType.NATIVE_INTERS;
    }

    @Override
    public boolean isAdReady() {
        return adState == ViooAdState.LOAD_SUCCESS;
    }

    @Override
    public void loadAd() {
        // Loaded, loading and showing ads are left alone; a closed or failed one loads again.
        if (adState == ViooAdState.LOADING || adState == ViooAdState.LOAD_SUCCESS || adState == ViooAdState.DISPLAYING) {
            return;
        }
        adState = ViooAdState.LOADING;
        AdParams adParams = new AdParams.Builder(posId).build();
        mNativeAd = new UnifiedVivoNativeExpressAd(ViooTool.mActivity, adParams, new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(View adView) {
                mAdView = adView;
                adState = ViooAdState.LOAD_SUCCESS;
                Log.d(ViooParams.TAG, "vioo----vivo-----------原生插屏 加载成功");
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                adState = ViooAdState.LOAD_FAILD;
                Log.d(ViooParams.TAG, "vioo----vivo-----------原生插屏 失败-Error = " + error);
                if (adListener != null) {
                    adListener.onError(error.toString());
                }
            }

            @Override
            public void onAdShow() {
                adState = ViooAdState.DISPLAYING;
            }
        });
        mNativeAd.loadAd();
        Log.d(ViooParams.TAG, "vioo----vivo-----------原生插屏 开始加载");
    }

    @Override
    public void openAd(ViooAdListener adListener) {
        this.adListener = adListener;
        ViooTool.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                float density = ViooTool.mActivity.getResources().getDisplayMetrics().density;
                FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams((int) (320 * density), (int) (200 * density), Gravity.CENTER);
                ViooTool.mActivity.addContentView(mAdView, layout);
            }
        });
    }

    @Override
    public void closeAd() {
        // destroy removes the ad's view; a shown ad is used up and the next check loads a new one.
        mNativeAd.destroy();
        adState = null;
        if (adListener != null) {
            adListener.onClose(false);
        }
        Log.d(ViooParams.TAG, "vioo----vivo-----------原生插屏 closeAd");
    }
}
