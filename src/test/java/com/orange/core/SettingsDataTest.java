/*
 * Checks the settings data path from end to end under Robolectric. A first launch caches what a
 * local server serves and builds the ad positions from it. A later launch with the server stopped
 * reuses the cache. A launch with no server completes on defaults with nothing cached.
 * updataParams changes only the keys it receives.
 */
package com.orange.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.orange.core.adPosition.ViooPosition;
import com.orange.core.params.ViooParams;
import com.orange.sdktest.MainActivity;
import com.orange.sdktest.R;
import com.orange.sdktest.TestHost;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsDataTest {

    /** A first launch through the agreement, with the settings server at url. */
    private static MainActivity firstLaunch(String url, boolean waitForData) throws Exception {
        MainActivity main = TestHost.startMain(url);
        // The download runs beside the launch screen, so waiting for the cached key keeps the
        // click from racing it.
        if (waitForData) {
            TestHost.waitFor(() -> TestHost.prefs("local_data").contains(TestHost.DATA_KEY));
        }
        TestHost.launch(main).findViewById(R.id.protocol_agree).performClick();
        // 1500 ms covers the launch screen's delay between agreeing and finishing.
        TestHost.idle(1500);
        return main;
    }

    private static List<String> positions() {
        List<String> names = new ArrayList<>();
        for (ViooPosition position : ViooAdManager.getInstance().mPositionList) {
            names.add(position.name);
        }
        return names;
    }

    @Test
    public void firstLaunchCachesServedDataAndALaterFailedFetchKeepsIt() throws Exception {
        HttpServer server = TestHost.serveSettings();
        MainActivity main;
        try {
            main = firstLaunch(TestHost.url(server), true);
        } finally {
            // Stopped in finally so a failing launch still frees the server; the second launch
            // below then finds nothing at the address.
            server.stop(0);
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.gamecontainor).getVisibility());
        List<String> expected = List.of("launch", "pause", "revive", "autoInterstitial", "bannerBottom");
        assertEquals(expected, positions());

        // This fetch fails, so getting the same five positions proves the cached data was used.
        MainActivity again = TestHost.startMain(TestHost.url(server));
        TestHost.launch(again);
        assertEquals(View.VISIBLE, again.findViewById(R.id.gamecontainor).getVisibility());
        assertEquals(expected, positions());
        assertTrue(ViooAdManager.getInstance().mIsInitSuccess);
    }

    @Test
    public void launchWithNothingListeningCompletesWithDefaults() throws Exception {
        MainActivity main = firstLaunch(TestHost.nothingListening(), false);
        // Without data the game container stays invisible and the ad manager reports no successful
        // init.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.gamecontainor).getVisibility());
        assertFalse(TestHost.prefs("local_data").contains(TestHost.DATA_KEY));
        assertFalse(ViooAdManager.getInstance().mIsInitSuccess);
        assertTrue(positions().isEmpty());
    }

    @Test
    public void updataParamsChangesPresentSettingsAndKeepsOthers() {
        ViooParams.check_ad_Interval = 10;
        ViooParams.open_launch_interstitial = true;
        ViooParams.auto_open_intertitial_tnterval = 0;
        ViooParams.interstitial_play_interval = 30;
        ViooParams.updataParams("{\"check_ad_Interval\": 3, \"open_launch_interstitial\": false}");
        // Unparseable data changes nothing, so the expected values are 3 and false from the first
        // call plus the untouched defaults 0 and 30.
        ViooParams.updataParams("not data");
        assertEquals(3, ViooParams.check_ad_Interval);
        assertFalse(ViooParams.open_launch_interstitial);
        assertEquals(0, ViooParams.auto_open_intertitial_tnterval);
        assertEquals(30, ViooParams.interstitial_play_interval);
    }
}
