package com.orange.vivo;

import android.util.Log;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdState;
import com.orange.core.ViooAdType;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

/**
 * 插屏：图片插屏（IMAGE_INTERS）或视频插屏（VIDEO_INTERS）
 */
public class OrangeInterstitial extends ViooBaseAd {
    private UnifiedVivoInterstitialAd mInterstitialAd;

    public OrangeInterstitial(String mediaId, String posId, ViooAdType type) {
        this.mediaId = mediaId;
        this.posId = posId;
        this.type = type;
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
        mInterstitialAd = new UnifiedVivoInterstitialAd(ViooTool.mActivity, adParams, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                adState = ViooAdState.LOAD_SUCCESS;
                Log.d(ViooParams.TAG, "vioo----vivo-----------插屏 加载成功");
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                adState = ViooAdState.LOAD_FAILD;
                Log.d(ViooParams.TAG, "vioo----vivo-----------插屏 失败-Error = " + error);
                if (adListener != null) {
                    adListener.onError(error.toString());
                }
            }

            @Override
            public void onAdShow() {
                adState = ViooAdState.DISPLAYING;
            }

            @Override
            public void onAdClose() {
                Log.d(ViooParams.TAG, "vioo----vivo-----------插屏 onAdClose");
                // A shown ad is used up: the next check loads a new one.
                adState = null;
                if (adListener != null) {
                    adListener.onClose(false);
                }
            }
        });
        mInterstitialAd.loadAd();
        Log.d(ViooParams.TAG, "vioo----vivo-----------插屏 开始加载");
    }

    @Override
    public void openAd(ViooAdListener adListener) {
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
        // 插屏由玩家关闭
    }
}
