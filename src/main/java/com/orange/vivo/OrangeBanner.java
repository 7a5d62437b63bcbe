/*
 * Adapts the UnifiedVivoBannerAd banner to the ViooBaseAd contract. openAd passes the inherited
 * position to openBanner, which replaces any previous SDK banner, starts a load, and on onAdReady
 * puts the ad view into the slot for that position inside one overlay that is inflated once and
 * reused. adState moves to LOADING, then LOAD_SUCCESS on ready and DISPLAYING on show, or to
 * LOAD_FAILD; closeAd and an SDK close return it to LOAD_SUCCESS. All view work goes through
 * ViooTool.mActivity on the UI thread.
 */
package com.orange.vivo;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdState;
import com.orange.core.ViooAdType;
import com.orange.core.ViooBannerPosition;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class OrangeBanner extends ViooBaseAd {
    private UnifiedVivoBannerAd mBannerAd;

    /**
     * mediaId, posId and type are inherited fields; only posId is read here, when openBanner
     * builds the request.
     */
    public OrangeBanner(String mediaId, String posId) {
        this.mediaId = mediaId;
        this.posId = posId;
        type = ViooAdType.BANNER;
    }


    @Override
    public boolean isAdReady() {
        return true;
    }


    @Override
    public void loadAd() {
        // The banner has no preload step; loading happens inside openBanner, so this only marks it
        // ready and isAdReady always answers true. A banner on screen stays DISPLAYING, so the
        // timer's loads leave it where hiddenBanner finds it.
        if (adState != ViooAdState.DISPLAYING) {
            adState = ViooAdState.LOAD_SUCCESS;
        }
    }

    @Override
    public void openAd(ViooAdListener adListener) {
        openBanner(position, adListener);

    }

    /**
     * The overlay is hidden, not removed, so getBannerContainer can reuse it. Resetting to
     * LOAD_SUCCESS lets the next openBanner pass its DISPLAYING check.
     */
    @Override
    public void closeAd() {
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        if (mBannerContainer != null) {
            ViooTool.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBannerContainer.setVisibility(View.INVISIBLE);
                }
            });
        }
        adState = ViooAdState.LOAD_SUCCESS;
    }

    public void openBanner(final ViooBannerPosition position, ViooAdListener adListener) {
        this.adListener = adListener;
        // A posId shorter than five characters stops here with a log line: "1234" is rejected and
        // "12345" goes on. A null posId passes this check.
        if (posId != null && posId.length() < 5) {
            Log.d(ViooParams.TAG, "错误的BannerId");
            return;
        }
        // While a banner is on screen, a further open does nothing, so the one shown is not
        // replaced.
        if (adState == ViooAdState.DISPLAYING) {
            return;
        }
        AdParams.Builder builder = new AdParams.Builder(posId);
        // With a 30-second refresh interval the SDK rotates the creative itself, so no new
        // openBanner call is needed for that.
        builder.setRefreshIntervalSeconds(30);//设置广告轮播时间，单位为s
        AdParams adParams = builder.build();
        // The old SDK banner is destroyed before a new one is built, so at most one request is
        // tied to mBannerAd.
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        //初始化广告对象
        mBannerAd = new UnifiedVivoBannerAd(ViooTool.mActivity, adParams, new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdShow() {
                adState = ViooAdState.DISPLAYING;
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                adState = ViooAdState.LOAD_FAILD;
                Log.d(ViooParams.TAG, "vioo----vivo-----------加载失败-Error = " + error);
            }

            @Override
            public void onAdReady(View adView) {
                // A null adView leaves the state at LOADING and attaches nothing.
                if (adView != null) {
                    adState = ViooAdState.LOAD_SUCCESS;
                    ViooTool.mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // getBannerContainer is called on the UI thread here, so its
                            // runOnUiThread runs at once and the overlay is attached before it is
                            // made visible.
                            mBannerContainer = getBannerContainer();
                            mBannerContainer.setVisibility(View.VISIBLE);
                            FrameLayout actionContainer = null;
                            switch (position) {
                                case Vioo_Top:
                                    actionContainer = mBannerContainer.findViewById(R.id.banner_containerTop);
                                    break;
                                case Vioo_bottom:
                                    actionContainer = mBannerContainer.findViewById(R.id.banner_containerBottom);
                                    break;
                                case Vioo_lacdscape_left_top:
                                    actionContainer = mBannerContainer.findViewById(R.id.banner_containerTopLeft);
                                    break;
                                case Vioo_lacdscape_center_top:
                                    actionContainer = mBannerContainer.findViewById(R.id.banner_containerTopCenter);
                                    break;
                                case Vioo_lacdscape_right_top:
                                    actionContainer = mBannerContainer.findViewById(R.id.banner_containerTopRight);
                                    break;
                                case Vioo_lacdscape_left_bottom:
                                    actionContainer = mBannerContainer.findViewById(R.id.banner_containerBottomLeft);
                                    break;
                                case Vioo_lacdscape_center_bottom:
                                    actionContainer = mBannerContainer.findViewById(R.id.banner_containerBottomCenter);
                                    break;
                                case Vioo_lacdscape_right_bottom:
                                    actionContainer = mBannerContainer.findViewById(R.id.banner_containerBottomRight);
                                    break;
                            }
                            // The slot of an earlier position is hidden first, so it shows no stale
                            // banner. Positions not in the switch leave actionContainer null and
                            // setting it visible throws.
                            if (mActionContainer != null)
                                mActionContainer.setVisibility(View.GONE);
                            mActionContainer = actionContainer;
                            actionContainer.setVisibility(View.VISIBLE);
                            actionContainer.removeAllViews();
                            actionContainer.addView(adView);
                        }
                    });
                    Log.d(ViooParams.TAG, "vioo----vivo-----------Banner 加载成功");
                }
            }

            @Override
            public void onAdClick() {
                Log.d(ViooParams.TAG, "vioo----vivo-----------Banner onAdClick");
            }

            // An SDK-side close goes through closeAd, so the overlay is hidden and the state reset
            // exactly as for a close from the caller.
            @Override
            public void onAdClose() {
                Log.d(ViooParams.TAG, "vioo----vivo-----------Banner onAdClose");
                closeAd();
            }
        });
        mBannerAd.loadAd();
        adState = ViooAdState.LOADING;
        Log.d(ViooParams.TAG, "vioo----vivo-----------Banner 开始加载");
    }

    /**
     * Inflated without a parent on first use and then added over the activity content, filling the
     * window. Later calls return the same view, which holds the slots for every position.
     */
    private View getBannerContainer() {
        if (mBannerContainer == null) {
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layout.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            mBannerContainer = LayoutInflater.from(ViooTool.mActivity).inflate(R.layout.banner_layout, null);
            ViooTool.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViooTool.mActivity.addContentView(mBannerContainer, layout);
                }
            });
        }
        return mBannerContainer;
    }

    /**
     * The shared overlay; null until the first onAdReady, then kept for the life of this object.
     */
    private View mBannerContainer;
    /**
     * The slot that received the last ad view, hidden when a later banner goes into a different
     * position.
     */
    private FrameLayout mActionContainer;
}
