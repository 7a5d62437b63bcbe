/*
 * Stand-in for the vivo ad SDK (served by no registry), not the SDK: a rewarded video's callbacks.
 */
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onRewardVerify();

    void onAdClose();
}
