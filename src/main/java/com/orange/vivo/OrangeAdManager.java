/*
 * Turns the settings data into vivo ad objects, one per adList entry, each sharing the top-level
 * mediaId. Parsing is all or nothing: a missing key or an unknown type name reports failure and
 * leaves mAdList as it was.
 */
package com.orange.vivo;

import android.app.Activity;
import android.util.Log;

import com.orange.core.ViooAdType;
import com.orange.core.ViooInitListener;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.base.ViooBaseAdManager;
import com.orange.core.params.ViooParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * vivo 广告管理器（ViooParams.mAdPath）：按服务器数据中的 mediaId 和 adList 创建广告
 */
public class OrangeAdManager extends ViooBaseAdManager {

    @Override
    public void init(Activity activity, String jsonStr, ViooInitListener listener) {
        // The list is built locally and assigned only after every entry parses, so a failure
        // midway never leaves a partial list.
        ArrayList<ViooBaseAd> adList = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(jsonStr);
            String mediaId = json.getString("mediaId");
            JSONArray ads = json.getJSONArray("adList");
            for (int i = 0; i < ads.length(); i++) {
                JSONObject ad = ads.getJSONObject(i);
                // An unknown name throws IllegalArgumentException, caught below. For example,
                // entries REWARD then POPUP fail on the second, and the REWARD ad is discarded
                // too.
                ViooAdType type = ViooAdType.valueOf(ad.getString("type"));
                String posId = ad.getString("posId");
                // INTERSTITIAL has no case, so such entries create no ad.
                switch (type) {
                    case BANNER:
                        adList.add(new OrangeBanner(mediaId, posId));
                        break;
                    case REWARD:
                        adList.add(new OrangeReward(mediaId, posId));
                        break;
                    case IMAGE_INTERS:
                    case VIDEO_INTERS:
                        adList.add(new OrangeInterstitial(mediaId, posId, type));
                        break;
                    case NATIVE_INTERS:
                        adList.add(new OrangeNativeInters(mediaId, posId));
                        break;
                }
            }
        } catch (JSONException | IllegalArgumentException e) {
            Log.d(ViooParams.TAG, "vioo----vivo-----------广告数据错误 " + e);
            // The listener is called synchronously on the caller's thread, for failure and for
            // success alike.
            listener.initResult(false);
            return;
        }
        mAdList = adList;
        listener.initResult(true);
    }
}
