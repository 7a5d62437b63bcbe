/*
 * Wraps the vivo rewarded video and forwards its callbacks to OrangeVivoAd's handlers. The reward
 * is tracked per showing: onRewardVerify sets mIsRewarded, and the SDK's close passes it to
 * onClosed, so the caller learns whether the reward was earned.
 */
package com.orange.vivo;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdType;
import com.orange.core.tool.ViooTool;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * 激励视频：由玩家关闭，onClose(true) 表示已获得奖励
 */
public class OrangeReward extends OrangeVivoAd {
    private UnifiedVivoRewardVideoAd mRewardAd;
    /**
     * Cleared by openAd, set by onRewardVerify and read at close.
     */
    private boolean mIsRewarded;

    public OrangeReward(String mediaId, String posId) {
        super(mediaId, posId, ViooAdType.REWARD, "激励视频");
    }

    @Override
    protected void loadVivoAd(AdParams adParams) {
        mRewardAd = new UnifiedVivoRewardVideoAd(ViooTool.mActivity, adParams, new UnifiedVivoRewardVideoAdListener() {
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
            public void onRewardVerify() {
                mIsRewarded = true;
            }

            @Override
            public void onAdClose() {
                onClosed(mIsRewarded);
            }
        });
        mRewardAd.loadAd();
    }

    @Override
    public void openAd(ViooAdListener adListener) {
        this.adListener = adListener;
        // Reset before showing so a reward from an earlier showing never counts; closing before
        // verification reports onClose(false).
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
    }
}
