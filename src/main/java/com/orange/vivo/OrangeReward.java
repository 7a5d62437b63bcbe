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
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * 激励视频：关闭时 onClose(true) 表示已获得奖励
 */
public class OrangeReward extends ViooBaseAd {
    private UnifiedVivoRewardVideoAd mRewardAd;
    private boolean mIsRewarded;

    public OrangeReward(String mediaId, String posId) {
        this.mediaId = mediaId;
        this.posId = posId;
        type = ViooAdType.REWARD;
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
        mRewardAd = new UnifiedVivoRewardVideoAd(ViooTool.mActivity, adParams, new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                adState = ViooAdState.LOAD_SUCCESS;
                Log.d(ViooParams.TAG, "vioo----vivo-----------激励视频 加载成功");
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                adState = ViooAdState.LOAD_FAILD;
                Log.d(ViooParams.TAG, "vioo----vivo-----------激励视频 失败-Error = " + error);
                if (adListener != null) {
                    adListener.onError(error.toString());
                }
            }

            @Override
            public void onAdShow() {
                adState = ViooAdState.DISPLAYING;
            }

            @Override
            public void onRewardVerify() {
                mIsRewarded = true;
            }

            @Override
            public void onAdClose() {
                Log.d(ViooParams.TAG, "vioo----vivo-----------激励视频 onAdClose 奖励=" + mIsRewarded);
                // A shown ad is used up: the next check loads a new one.
                adState = null;
                if (adListener != null) {
                    adListener.onClose(mIsRewarded);
                }
            }
        });
        mRewardAd.loadAd();
        Log.d(ViooParams.TAG, "vioo----vivo-----------激励视频 开始加载");
    }

    @Override
    public void openAd(ViooAdListener adListener) {
        this.adListener = adListener;
        mIsRewarded = false;
        ViooTool.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRewardAd.showAd();
            }
        });
    }

    @Override
    public void closeAd() {
        // 激励视频由玩家关闭
    }
}
