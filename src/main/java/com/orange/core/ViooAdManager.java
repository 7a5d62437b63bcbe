/*
 * Keeps one shared manager that loads an ad backend class by reflection, builds a table of named
 * ad positions from cached JSON configuration, and opens, closes or checks ads by position name.
 * init must run first: it stores the Activity, applies cached settings, creates the backend and,
 * once the backend reports success, fills the position list and starts a one-second timer task.
 * openAd looks up a position, refuses while a conflicting full-screen ad is displaying, then picks
 * a ready ad through getOptimalAd. The timer task periodically asks every backend ad to load,
 * opens the launch position once it is ready, and can open the auto interstitial position on a
 * fixed tick interval.
 */
package com.orange.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.orange.core.adPosition.ViooItemAd;
import com.orange.core.adPosition.ViooPosition;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.base.ViooBaseAdManager;
import com.orange.core.params.ViooParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告管理类
 * 作用：
 * 1、解析播放各种广告，提供接口
 * 2、转换下发策略
 * 3、播放概率
 */
public class ViooAdManager {

    //基类广告管理器
    public ViooBaseAdManager mBaseAdManager = null;
    // 窗体
    public Activity mActivity;
    /**
     * Set only from the backend's init callback; openAd, closeAd, hiddenBanner and the launch
     * check in the timer task do nothing while it is false.
     */
    public boolean mIsInitSuccess = false;
    //实例模式
    private static ViooAdManager mSingleton = null;
    //广告位
    public ArrayList<ViooPosition> mPositionList;
    /**
     * Static, so one timer thread serves the whole process; ttask runs on that background thread,
     * not on the UI thread.
     */
    private static Timer timer = new Timer();
    /**
     * Counts the one-second ticks of ttask and is wrapped back to 0 after 77777, so the modulo
     * checks in ttask keep working.
     */
    int mTimerCounter = 0;
    /**
     * Guards the single timer.schedule call, because java.util.Timer throws when the same
     * TimerTask is scheduled a second time.
     */
    private boolean mTimerStarted = false;

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each creating a manager.
     */
    public static ViooAdManager getInstance() {
        if (mSingleton == null) {
            synchronized (ViooAdManager.class) {
                if (mSingleton == null)
                    mSingleton = new ViooAdManager();
            }
        }
        return mSingleton;
    }

    public void init(Activity activity) {
        // Same as the two-argument form with no listener, so the caller never learns the init
        // result.
        init(activity, null);
    }

    /**
     * 初始化
     *
     * @param mActivty 窗体
     */
    public void init(Activity mActivty, ViooInitListener listener) {
        this.mActivity = mActivty;
        // A fresh list on each init, so positions from an earlier init are dropped before the
        // backend callback refills it.
        mPositionList = new ArrayList<>();

        ViooParams.setLocalParams(mActivty);
        // The cached configuration JSON; when it is absent the empty string is still passed on to
        // the backend.
        SharedPreferences sp = mActivity.getSharedPreferences("local_data", Context.MODE_PRIVATE);
        String jsonStr = sp.getString("PT1NFUlZFUkRBVEE", "");
        // Only strings longer than 10 characters are applied to ViooParams; shorter ones still
        // reach the backend and updataPositonInfos.
        if (jsonStr.length() > 10) {
            ViooParams.updataParams(jsonStr);
        }
        try {
            ClassLoader classloader = ViooAdManager.class.getClassLoader();
            // The backend class is named by ViooParams.mAdPath, which the cached JSON may have
            // just changed, so updataParams has to run first. The class must have a public
            // no-argument constructor and extend ViooBaseAdManager, otherwise the catch below
            // prints the error and mBaseAdManager keeps its earlier value.
            Class adClass = classloader.loadClass(ViooParams.mAdPath);
            mBaseAdManager = (ViooBaseAdManager) adClass.newInstance();
            mBaseAdManager.init(mActivty, jsonStr, new ViooInitListener() {
                @Override
                public void initResult(boolean isSuccess) {
                    // Stored before the caller's listener runs, but positions are filled only
                    // afterwards, so an openAd made from inside that listener finds no position
                    // yet.
                    mIsInitSuccess = isSuccess;
                    if (listener != null)
                        listener.initResult(isSuccess);

                    if (isSuccess) {
                        // The tick task and the position table are only set up after the base
                        // manager reports success; before that, openAd and isAdReady find no
                        // positions. The task is scheduled once: a later init only refills them.
                        if (!mTimerStarted) {
                            mTimerStarted = true;
                            timer.schedule(ttask, 100, 1000);
                        }
                        // Uses the same cached string the backend was given; an empty or malformed
                        // one makes the JSON parse throw and leaves the list empty.
                        updataPositonInfos(jsonStr);
                    }
                }
            });
        } catch (Exception e) {
            // Any reflection or backend init failure is only printed, and the caller's listener is
            // then not called from here.
            e.printStackTrace();
        }
    }

    /**
     * 更新广告位信息
     */
    public void updataPositonInfos(String jsonStr) {
        // Each adPosition entry needs name, isUsed, desc, type and adList, and each adList entry
        // needs type, priority and percent; the first missing key or wrong type throws, ends the
        // loop and keeps the positions already added.
        try {
            JSONObject json = new JSONObject(jsonStr);
            JSONArray positionArray = json.getJSONArray("adPosition");
            for (int i = 0; i < positionArray.length(); i++) {
                JSONObject positionObj = (JSONObject) positionArray.get(i);

                String pName = positionObj.getString("name");
                boolean isUsed = positionObj.getBoolean("isUsed");
                String desc = positionObj.getString("desc");
                String type = positionObj.getString("type");
                JSONArray adListJsons = positionObj.getJSONArray("adList");
                ArrayList<ViooItemAd> adItemList = new ArrayList<>();
                for (int j = 0; j < adListJsons.length(); j++) {
                    JSONObject adItem = (JSONObject) adListJsons.get(j);
                    String atype = adItem.getString("type");
                    boolean priority = adItem.getBoolean("priority");
                    int percent = adItem.getInt("percent");

                    ViooItemAd itemAd = new ViooItemAd(atype, priority, percent);
                    adItemList.add(itemAd);
                    //加入活动的广告
                    for (ViooBaseAd adItem2 : mBaseAdManager.mAdList) {
                        // Links every backend ad whose type string matches, so one backend ad can
                        // serve several items and positions; this linking happens only here.
                        if (adItem2.type.equals(itemAd.type))
                            itemAd.adList.add(adItem2);
                    }

                }
                ViooPosition adp = new ViooPosition(type, pName, desc, isUsed, adItemList);
                // Appends without clearing, so a second call on the same list adds duplicate names
                // and lookups then take the first match.
                mPositionList.add(adp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放某个广告
     *
     * @param adPosition 广告位置
     */
    public void openAd(String adPosition) {
        // Passes a listener whose callbacks do nothing, so the caller gets no result.
        openAd(adPosition, new ViooAdListener() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onClose(boolean isReward) {

            }

            @Override
            public void onEvent(String err) {

            }
        });
    }


    public void openAd(final String adPosition, final ViooAdListener listener) {
        // Returns without calling the listener when init has not succeeded or the backend has no
        // ads.
        if (!mIsInitSuccess || mBaseAdManager == null || mBaseAdManager.mAdList == null || mBaseAdManager.mAdList.size() == 0)
            return;

        ViooPosition position = null;
        // Takes the first position whose name matches exactly; a missing or disabled position also
        // returns without a callback.
        for (ViooPosition p : mPositionList) {
            if (p.name.equals(adPosition)) {
                position = p;
                break;
            }
        }
        if (position == null || !position.isUsed)
            return;


        // Banner positions opened this way always go to the bottom; a type outside these three
        // cases opens nothing.
        switch (position.type) {
            case REWARD://激励类
                openReward(position, listener);
                break;
            case INTERSTITIAL://插屏类
                openInterstitial(position, listener);
                break;
            case BANNER://banner
                showBanner(position, ViooBannerPosition.Vioo_bottom, listener);
                break;
        }
    }

    /**
     * 关闭banner或正在显示的原生插屏
     */
    public void closeAd(String adPosition) {
        // Any name starting with banner hides every displaying banner, not one position's; other
        // names close every displaying native interstitial, whichever position opened it.
        if (adPosition.startsWith("banner"))
            hiddenBanner();
        else {
            if (!mIsInitSuccess || mBaseAdManager == null || mBaseAdManager.mAdList == null || mBaseAdManager.mAdList.size() == 0)
                return;
            for (ViooBaseAd adItem2 : mBaseAdManager.mAdList) {
                if (adItem2.type == ViooAdType.NATIVE_INTERS && adItem2.adState == ViooAdState.DISPLAYING) {
                    adItem2.closeAd();
                }
            }
        }
    }


    public void showBanner() {
        showBanner(ViooBannerPosition.Vioo_bottom);
    }

    public void showBanner(ViooBannerPosition bannerPosition) {
        // Same do-nothing listener; the position is left null so the first banner position is
        // used.
        showBanner(null, bannerPosition, new ViooAdListener() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onClose(boolean isReward) {

            }

            @Override
            public void onEvent(String err) {

            }
        });
    }

    /**
     * 播放banner
     */
    public void showBanner(ViooBannerPosition bannerPosition, ViooAdListener listener) {
        showBanner(null, bannerPosition, listener);
    }

    public void showBanner(ViooPosition position, ViooBannerPosition bannerPosition, ViooAdListener listener) {
        if (position == null) {
            // With no position given, the first position whose name starts with banner is used;
            // its isUsed flag is not checked here.
            for (ViooPosition temp : mPositionList) {
                if (temp.name.startsWith("banner")) {
                    position = temp;
                    break;
                }
            }
        }
        if (position == null)
            return;
        ViooBaseAd bAd = getOptimalAd(position);
        if (bAd != null) {
            // The current banner is hidden only once a ready ad is found, so a failed pick leaves
            // it up; the placement is set before openAd is called.
            hiddenBanner();
            bAd.position = bannerPosition;
            bAd.openAd(listener);
        }
    }

    /**
     * 关闭banner
     */
    public void hiddenBanner() {
        if (!mIsInitSuccess || mBaseAdManager == null || mBaseAdManager.mAdList == null || mBaseAdManager.mAdList.size() == 0)
            return;
        for (ViooBaseAd adItem2 : mBaseAdManager.mAdList) {
            if (adItem2.type == ViooAdType.BANNER && adItem2.adState == ViooAdState.DISPLAYING) {
                adItem2.closeAd();
            }
        }
    }


    /**
     * Unlike openAd this ignores isUsed and the init flag, and answers true as soon as any ad
     * linked to any item of the position reports ready, whatever its priority.
     */
    public boolean isAdReady(String adPosition) {
        ViooPosition position = null;
        for (ViooPosition p : mPositionList) {
            if (p.name.equals(adPosition)) {
                position = p;
                break;
            }
        }
        if (position == null)
            return false;
        boolean ret = false;
        outer:
        for (ViooItemAd adItem : position.adItemList) {
            for (ViooBaseAd ad : adItem.adList) {
                if (ad.isAdReady()) {
                    ret = true;
                    break outer;
                }
            }
        }
        return ret;
    }


    /**
     * 播放激励广告
     */
    private void openReward(ViooPosition position, ViooAdListener listener) {
        // A displaying reward, image interstitial or video interstitial blocks a new reward ad
        // with an immediate onClose(false); a displaying native interstitial or banner does not.
        for (ViooBaseAd adItem2 : mBaseAdManager.mAdList) {
            if (adItem2.type == ViooAdType.REWARD && adItem2.adState == ViooAdState.DISPLAYING) {
                listener.onClose(false);
                return;
            } else if (adItem2.type == ViooAdType.IMAGE_INTERS && adItem2.adState == ViooAdState.DISPLAYING) {
                listener.onClose(false);
                return;
            } else if (adItem2.type == ViooAdType.VIDEO_INTERS && adItem2.adState == ViooAdState.DISPLAYING) {
                listener.onClose(false);
                return;
            }
        }
        ViooBaseAd bAd = getOptimalAd(position);
        if (bAd != null) {
            bAd.openAd(listener);
        }
    }


    /**
     * 播放插屏
     */
    private void openInterstitial(ViooPosition position, ViooAdListener listener) {

        // Same check as openReward, except a displaying native interstitial also blocks.
        for (ViooBaseAd adItem2 : mBaseAdManager.mAdList) {
            if (adItem2.type == ViooAdType.REWARD && adItem2.adState == ViooAdState.DISPLAYING) {
                listener.onClose(false);
                return;
            } else if (adItem2.type == ViooAdType.IMAGE_INTERS && adItem2.adState == ViooAdState.DISPLAYING) {
                listener.onClose(false);
                return;
            } else if (adItem2.type == ViooAdType.VIDEO_INTERS && adItem2.adState == ViooAdState.DISPLAYING) {
                listener.onClose(false);
                return;
            } else if (adItem2.type == ViooAdType.NATIVE_INTERS && adItem2.adState == ViooAdState.DISPLAYING) {
                listener.onClose(false);
                return;
            }
        }

        // The last open time is kept in seconds across app restarts. Example: interval 30, last
        // open at 1000, now 1020 gives 20 < 30, so the call ends with onClose(false).
        SharedPreferences sp = mActivity.getSharedPreferences("open_interstitlal_time", Context.MODE_PRIVATE);
        Long startT = sp.getLong("open_interstitlal_time", 0L);
        Long nowT = System.currentTimeMillis() / 1000;
        if (nowT - startT < ViooParams.interstitial_play_interval) {
            Log.d(ViooParams.TAG, "两次打开插屏的时间间隔小于" + ViooParams.interstitial_play_interval);
            listener.onClose(false);
            return;
        }

        // The time is saved only when a ready ad was found and before openAd runs; with no ready
        // ad the listener gets no callback and the interval is not restarted.
        ViooBaseAd bAd = getOptimalAd(position);
        if (bAd != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("open_interstitlal_time", nowT);
            editor.commit();
            bAd.openAd(listener);
        }
    }


    /**
     * 获取最优广告
     */
    private ViooBaseAd getOptimalAd(ViooPosition pos) {
        // Ready priority ads are collected first; ready non-priority ads count only when no
        // priority ad is ready. The items' percent value plays no part in the choice.
        ArrayList<ViooBaseAd> list = new ArrayList<>();
        for (ViooItemAd adItem : pos.adItemList) {
            if (adItem.priority) {
                for (ViooBaseAd bAd : adItem.adList) {
                    if (bAd.isAdReady())
                        list.add(bAd);
                }
            }
        }

        // 如果没有找到加入普通优先级的
        if (list.size() == 0) {
            for (ViooItemAd adItem : pos.adItemList) {
                if (!adItem.priority) {
                    for (ViooBaseAd bAd : adItem.adList) {
                        if (bAd.isAdReady())
                            list.add(bAd);
                    }
                }
            }
        }
        // 从中随机选择一个
        if (list.size() > 0) {
            // The expression yields an int from 100000 to 999999 before the modulo. Example:
            // random 0.5 gives 550000, and with three ready ads 550000 % 3 = 1 picks the second.
            int index = (int) (100000 * (1 + 9 * Math.random())) % list.size();
            return list.get(index);
        }
        return null;
    }

    /**
     * 定时器
     */
    private TimerTask ttask = new TimerTask() {
        @Override
        public void run() {
            mTimerCounter++;
            // The tick that wraps leaves the counter at 0, which every modulo check below counts
            // as a hit.
            if (mTimerCounter > 77777) {
                mTimerCounter = 0;
            }
            // Ticks before a backend exists only advance the counter.
            if (mBaseAdManager == null)
                return;

            //每隔check_ad_Interval加载广告
            if (mTimerCounter % ViooParams.check_ad_Interval == 0) {
                // With check_ad_Interval 5, every backend ad is asked to load at ticks 5, 10, 15,
                // about every five seconds; a value of 0 would make the modulo throw
                // ArithmeticException.
                for (ViooBaseAd adItem : mBaseAdManager.mAdList) {
                    adItem.loadAd();
                }
            }

            //启动插屏准备好后弹出一次
            if (mIsInitSuccess && ViooParams.open_launch_interstitial && isAdReady("launch")) {
                // Cleared before opening, so later ticks skip this branch even if openAd then
                // shows nothing.
                ViooParams.open_launch_interstitial = false;
                ViooAdManager.getInstance().openAd("launch");
            }

            //定时弹插屏
            if (ViooParams.auto_open_intertitial_tnterval > 60) {
                // Intervals of 60 or less turn timed interstitials off; with 120, openAd runs on
                // every 120th tick and still goes through all of openAd's checks.
                if (mTimerCounter % ViooParams.auto_open_intertitial_tnterval == 0) {
                    ViooAdManager.getInstance().openAd("autoInterstitial");
                }
            }
        }
    };
}
