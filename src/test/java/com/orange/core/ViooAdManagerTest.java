/*
 * Drives ViooAdManager and the vivo ad classes under Robolectric, either directly or through the
 * page's jsWebView bridge. Each test checks ad states, views labelled AD, listener events, toasts
 * and the javascript URL sent back to the page. Ads load only when a test calls loadAds, so each
 * test controls which ads are ready.
 */
package com.orange.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.orange.core.base.ViooBaseAd;
import com.orange.core.params.ViooParams;
import com.orange.sdktest.JsInterface;
import com.orange.sdktest.MainActivity;
import com.orange.sdktest.R;
import com.orange.sdktest.TestHost;
import com.orange.vivo.OrangeBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViooAdManagerTest {
    private MainActivity main;
    private ViooAdManager manager;
    // what the listener of the last open heard
    private final List<String> heard = new ArrayList<>();
    private final ViooAdListener listener = new ViooAdListener() {
        @Override
        public void onError(String error) {
            heard.add("error");
        }

        @Override
        public void onClose(boolean isReward) {
            heard.add("close " + isReward);
        }

        @Override
        public void onEvent(String event) {
        }
    };

    /** The app started on the stand-in's data; the timer opens nothing and loads nothing here. */
    @Before
    public void startApp() throws Exception {
        // 70000 seconds keeps the check timer from firing during a test, 0 turns off the auto
        // interstitial, and a gap of 0 lets interstitials open back to back.
        main = TestHost.startApp(TestHost.settingsData("check_ad_Interval", 70000, "open_launch_interstitial", false,
                "auto_open_intertitial_tnterval", 0, "interstitial_play_interval", 0));
        manager = ViooAdManager.getInstance();
    }

    /** What the timer does every check_ad_Interval seconds. */
    private void loadAds() {
        for (ViooBaseAd ad : manager.mBaseAdManager.mAdList) {
            ad.loadAd();
        }
        TestHost.idle(0);
    }

    private ViooBaseAd ad(ViooAdType type) {
        for (ViooBaseAd ad : manager.mBaseAdManager.mAdList) {
            if (ad.type == type) {
                return ad;
            }
        }
        // Fails the test, naming the type, when the data created no such ad.
        throw new AssertionError(type);
    }

    private String page() {
        // The app answers the page by loading javascript: URLs, so the last one is the latest
        // reply.
        return shadowOf((WebView) main.findViewById(R.id.wv_webview)).getLastLoadedUrl();
    }

    private JsInterface bridge() {
        return (JsInterface) shadowOf((WebView) main.findViewById(R.id.wv_webview)).getJavascriptInterface("jsWebView");
    }

    private void closeFullScreen() {
        // Clicks the view found by the text 关闭, which closes whichever full-screen ad is showing.
        TestHost.find(main.getWindow().getDecorView(), "关闭").performClick();
    }

    @Test
    public void showInsOpensPauseInterstitialOnlyWhenReady() {
        bridge().callFunc("showIns", "");
        TestHost.idle(0);
        // No ad has loaded yet, so showIns opens nothing.
        assertNull(TestHost.find(main.getWindow().getDecorView(), "AD"));

        loadAds();
        bridge().callFunc("showIns", "");
        TestHost.idle(0);
        // After loading, the pause position shows its native interstitial.
        assertEquals(ViooAdState.DISPLAYING, ad(ViooAdType.NATIVE_INTERS).adState);
        assertNotNull(TestHost.find(main.getWindow().getDecorView(), "AD"));
    }

    @Test
    public void showVideoAnswersThePageWithTheReward() {
        bridge().callFunc("showVideo", "");
        TestHost.idle(0);
        // With no reward ready, the page gets videoCall(false) and the player sees a toast.
        assertEquals("javascript:ZSDK.videoCall(false);", page());
        assertEquals("Ad play failed", ShadowToast.getTextOfLatestToast());

        loadAds();
        bridge().callFunc("showVideo", "");
        TestHost.idle(0);
        assertEquals(ViooAdState.DISPLAYING, ad(ViooAdType.REWARD).adState);
        closeFullScreen();
        // Closing the shown reward answers true and leaves no ad view.
        assertEquals("javascript:ZSDK.videoCall(true);", page());
        assertNull(TestHost.find(main.getWindow().getDecorView(), "AD"));
    }

    @Test
    public void timerLoadsAdsThenOpensLaunchOnceAndAutoInterstitial() throws Exception {
        // A 2-second check with the counter reset makes the timer load the ads and then open the
        // launch interstitial. That clears open_launch_interstitial, so it opens only once.
        ViooParams.check_ad_Interval = 2;
        ViooParams.open_launch_interstitial = true;
        manager.mTimerCounter = 0;
        TestHost.waitFor(() -> ad(ViooAdType.IMAGE_INTERS).adState == ViooAdState.DISPLAYING);
        assertFalse(ViooParams.open_launch_interstitial);
        assertEquals(ViooAdState.LOAD_SUCCESS, ad(ViooAdType.REWARD).adState);
        closeFullScreen();

        // 61 is above the 60 the auto interstitial needs. Starting the counter at 59 brings its
        // turn within a few checks, and it shows the video interstitial while the closed image one
        // is not showing.
        ViooParams.auto_open_intertitial_tnterval = 61;
        manager.mTimerCounter = 59;
        TestHost.waitFor(() -> ad(ViooAdType.VIDEO_INTERS).adState == ViooAdState.DISPLAYING);
        assertTrue(ad(ViooAdType.IMAGE_INTERS).adState != ViooAdState.DISPLAYING);
    }

    @Test
    public void positionsTakePriorityAdsFirstAndDropUnknownOrUnused() {
        loadAds();
        manager.openAd("nowhere", listener);
        // Index 2 is revive here. With revive switched off and nowhere unknown, both opens show
        // nothing and tell the listener nothing.
        manager.mPositionList.get(2).isUsed = false;
        manager.openAd("revive", listener);
        assertFalse(manager.isAdReady("nowhere"));
        TestHost.idle(0);
        assertNull(TestHost.find(main.getWindow().getDecorView(), "AD"));
        assertTrue(heard.isEmpty());

        manager.openAd("pause", listener);
        TestHost.idle(0);
        // The priority native interstitial is chosen first, while the image interstitial stays
        // loaded.
        assertEquals(ViooAdState.DISPLAYING, ad(ViooAdType.NATIVE_INTERS).adState);
        assertEquals(ViooAdState.LOAD_SUCCESS, ad(ViooAdType.IMAGE_INTERS).adState);
        manager.closeAd("pause");
        TestHost.idle(0);
        // closeAd on the position closes the showing native ad and reports one non-rewarded close.
        assertEquals(List.of("close false"), heard);
        assertNull(TestHost.find(main.getWindow().getDecorView(), "AD"));

        manager.openAd("pause", listener);
        TestHost.idle(0);
        // The closed native ad is not reloaded, so the next pause open falls back to the image
        // interstitial.
        assertEquals(ViooAdState.DISPLAYING, ad(ViooAdType.IMAGE_INTERS).adState);

        manager.mPositionList.get(2).isUsed = true;
        closeFullScreen();
        manager.openAd("revive", listener);
        TestHost.idle(0);
        // Once switched back on, revive opens its reward after the interstitial is closed.
        assertEquals(ViooAdState.DISPLAYING, ad(ViooAdType.REWARD).adState);
    }

    @Test
    public void interstitialsKeepTheirGapAndNeverStackOnAFullScreenAd() {
        loadAds();
        manager.openAd("revive", listener);
        TestHost.idle(0);
        manager.openAd("launch", listener);
        // Opening an interstitial while the reward is showing is refused at once with
        // onClose(false) rather than stacking the ads.
        assertEquals(List.of("close false"), heard);
        closeFullScreen();
        // The reward's own close follows, with the reward earned.
        assertEquals(List.of("close false", "close true"), heard);

        ViooParams.interstitial_play_interval = 30;
        manager.openAd("launch", listener);
        TestHost.idle(0);
        closeFullScreen();
        manager.openAd("autoInterstitial", listener);
        TestHost.idle(0);
        assertEquals(ViooAdState.LOAD_SUCCESS, ad(ViooAdType.VIDEO_INTERS).adState);
        // With a 30-second gap, autoInterstitial right after launch's interstitial is refused with
        // onClose(false), and its video interstitial stays loaded.
        assertEquals(List.of("close false", "close true", "close false", "close false"), heard);
        // The time of the last interstitial is stored in preferences.
        assertTrue(TestHost.prefs("open_interstitlal_time").getLong("open_interstitlal_time", 0) > 0);
    }

    @Test
    public void bannerShowsInItsSlotAndHides() {
        ViewGroup top;
        ViewGroup topRight;
        manager.showBanner(ViooBannerPosition.Vioo_lacdscape_right_top);
        TestHost.idle(0);
        topRight = main.findViewById(com.orange.vivo.R.id.banner_containerTopRight);
        assertEquals(1, topRight.getChildCount());
        assertTrue(topRight.getChildAt(0).isShown());
        // showBanner needs no loadAds call: the banner shows in the top-right slot and is
        // displaying.
        assertEquals(ViooAdState.DISPLAYING, ad(ViooAdType.BANNER).adState);

        loadAds();
        manager.showBanner(ViooBannerPosition.Vioo_Top);
        TestHost.idle(0);
        top = main.findViewById(com.orange.vivo.R.id.banner_containerTop);
        // Moving to Vioo_Top empties the previous slot rather than showing two banners.
        assertEquals(0, topRight.getChildCount());
        assertTrue(top.getChildAt(0).isShown());

        loadAds();
        manager.hiddenBanner();
        TestHost.idle(0);
        // hiddenBanner hides the top slot; showBanner with no slot then uses the bottom one.
        assertFalse(top.isShown());
        manager.showBanner();
        TestHost.idle(0);
        assertTrue(main.findViewById(com.orange.vivo.R.id.banner_containerBottom).isShown());
        manager.closeAd("bannerBottom");
        TestHost.idle(0);
        assertNull(TestHost.find(main.getWindow().getDecorView(), "AD"));

        OrangeBanner shortId = new OrangeBanner("media", "b1c0");
        shortId.openBanner(ViooBannerPosition.Vioo_Top, listener);
        // A banner with this posId stays unloaded after openBanner.
        assertNull(shortId.adState);
    }

    @Test
    public void unreadableAdDataLeavesNoAds() throws Exception {
        // Data without mediaId makes the vivo manager's init fail, while the game still starts.
        main = TestHost.startApp("{\"isAudit\": false, \"authSwitch\": true, \"adList\": []}");
        assertEquals(View.VISIBLE, main.findViewById(R.id.gamecontainor).getVisibility());
        assertFalse(ViooAdManager.getInstance().mIsInitSuccess);
        manager.openAd("pause", listener);
        assertFalse(manager.isAdReady("pause"));
        // With no ads, opening a position reports nothing and the position is not ready.
        assertTrue(heard.isEmpty());
    }
}
