/*
 * Holds the state every concrete ad shares. Managers read type, adState and isAdReady to choose an
 * ad, then call loadAd, openAd and closeAd. Subclasses store the caller's listener in adListener
 * when opened.
 */
package com.orange.core.base;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdState;
import com.orange.core.ViooAdType;
import com.orange.core.ViooBannerPosition;

/**
 * 广告基类：每个渠道的每种广告继承它
 */
public abstract class ViooBaseAd {
    public ViooAdType type;
    // null until the first load
    public ViooAdState adState;
    // 仅 banner 使用
    public ViooBannerPosition position = ViooBannerPosition.Vioo_bottom;
    public String mediaId;
    public String posId;
    public ViooAdListener adListener;

    public abstract boolean isAdReady();

    public abstract void loadAd();

    public abstract void openAd(ViooAdListener adListener);

    public abstract void closeAd();
}
