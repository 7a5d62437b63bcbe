/*
 * Provides the shared state machine for vivo full-screen ads. From null or LOAD_FAILD, loadAd
 * moves to LOADING; a callback then moves it to LOAD_SUCCESS or LOAD_FAILD, showing moves it to
 * DISPLAYING, and closing returns it to null. Subclasses create the SDK object in loadVivoAd and
 * route its callbacks to the handlers here.
 */
package com.orange.vivo;

import android.util.Log;

import com.orange.core.ViooAdState;
import com.orange.core.ViooAdType;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.params.ViooParams;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * 插屏、激励视频和原生插屏共用：加载、准备好、展示，关闭后由下次检查重新加载
 */
abstract class OrangeVivoAd extends ViooBaseAd {
    /**
     * Used only in log lines.
     */
    private final String mName;

    OrangeVivoAd(String mediaId, String posId, ViooAdType type, String name) {
        this.mediaId = mediaId;
        this.posId = posId;
        this.type = type;
        mName = name;
    }

    @Override
    public boolean isAdReady() {
        // An ad that is showing reports not ready.
        return adState == ViooAdState.LOAD_SUCCESS;
    }

    @Override
    public void loadAd() {
        // Loaded, loading and showing ads are left alone; a closed or failed one loads again.
        if (adState == ViooAdState.LOADING || adState == ViooAdState.LOAD_SUCCESS || adState == ViooAdState.DISPLAYING) {
            return;
        }
        // Set before the SDK call so a repeated loadAd during loading returns early.
        adState = ViooAdState.LOADING;
        loadVivoAd(new AdParams.Builder(posId).build());
        Log.d(ViooParams.TAG, "vioo----vivo-----------" + mName + " 开始加载");
    }

    /**
     * 创建 vivo 广告对象并加载，回调交给下面的方法
     */
    protected abstract void loadVivoAd(AdParams adParams);

    protected void onReady() {
        adState = ViooAdState.LOAD_SUCCESS;
        Log.d(ViooParams.TAG, "vioo----vivo-----------" + mName + " 加载成功");
    }

    protected void onFailed(VivoAdError error) {
        adState = ViooAdState.LOAD_FAILD;
        Log.d(ViooParams.TAG, "vioo----vivo-----------" + mName + " 失败-Error = " + error);
        // adListener is the one from the latest openAd and is null before any open, so a load
        // failure before the first open is only logged.
        if (adListener != null) {
            adListener.onError(error.toString());
        }
    }

    protected void onShow() {
        adState = ViooAdState.DISPLAYING;
    }

    protected void onClosed(boolean isReward) {
        Log.d(ViooParams.TAG, "vioo----vivo-----------" + mName + " 关闭");
        // A shown ad is used up: the next check loads a new one.
        adState = null;
        if (adListener != null) {
            adListener.onClose(isReward);
        }
    }
}
