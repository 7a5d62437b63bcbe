/*
 * Checks MainActivity through TestHost: the lobby page and JavaScript bridge at start, the
 * managers set after the launch screen hands back, the game and home buttons, and the back-key
 * dialog. Every test points the settings address where nothing listens, so no settings come from
 * the network.
 */
package com.orange.sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.orange.core.ViooAdManager;
import com.orange.core.launch.ViooLaunchLacdscape;
import com.orange.core.tool.ViooTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Robolectric's WebView shadow records the URL given to loadUrl without running the page.
     */
    private static String page(MainActivity main) {
        return shadowOf((WebView) main.findViewById(R.id.wv_webview)).getLastLoadedUrl();
    }

    /**
     * The launch screen is only asked for in this test: its intent is checked, but the activity is
     * not started.
     */
    @Test
    public void startLoadsLobbyRegistersBridgeAndOpensLaunchScreen() throws Exception {
        MainActivity main = TestHost.startMain(TestHost.nothingListening());
        assertEquals("file:///android_asset/lianliankan/index.html", page(main));
        WebView webView = main.findViewById(R.id.wv_webview);
        assertTrue(shadowOf(webView).getJavascriptInterface("jsWebView") instanceof JsInterface);
        assertEquals(ViooLaunchLacdscape.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * startApp(null) runs the launch screen to its end with no cached data, so the game container
     * is expected to stay INVISIBLE.
     */
    @Test
    public void launchOverInitialisesManagersAndKeepsGamesHiddenWithoutData() throws Exception {
        MainActivity main = TestHost.startApp(null);
        assertSame(main, ViooAdManager.getInstance().mActivity);
        assertSame(main, ViooTool.mActivity);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.gamecontainor).getVisibility());
    }

    @Test
    public void gameButtonsOpenGamesAndHomeReturnsToLobby() throws Exception {
        MainActivity main = TestHost.startMain(TestHost.nothingListening());
        View home = main.findViewById(R.id.homeBtn);
        int[] buttons = {R.id.centerleft2id, R.id.centerleft1id, R.id.centergameid, R.id.centerright1id, R.id.centerright2id};
        String[] games = {"chidou", "fkaxic", "wjfk", "tuse", "migong"};
        for (int i = 0; i < buttons.length; i++) {
            // Hiding home first makes the VISIBLE assertion prove that this click showed it.
            home.setVisibility(View.INVISIBLE);
            main.findViewById(buttons[i]).performClick();
            assertEquals("file:///android_asset/" + games[i] + "/index.html", page(main));
            assertEquals(View.VISIBLE, home.getVisibility());
            // The asset folder must be packaged and non-empty, so the loaded URL points at real
            // files.
            assertTrue(main.getAssets().list(games[i]).length > 0);
        }
        home.performClick();
        assertEquals(View.INVISIBLE, home.getVisibility());
        assertEquals("file:///android_asset/lianliankan/index.html", page(main));
    }

    @Test
    public void backKeyAsksOnceThenCancelKeepsPlayingAndConfirmFinishes() throws Exception {
        MainActivity main = TestHost.startMain(TestHost.nothingListening());
        // Pass 0 presses the negative button and expects the activity to keep running; pass 1
        // presses the positive one and expects it to finish. Each down-up pair must add exactly
        // one dialog.
        for (int pass = 0; pass < 2; pass++) {
            int before = ShadowDialog.getShownDialogs().size();
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(pass == 0 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
            // idle(0) runs tasks already due without moving the clock, so work posted by the click
            // runs before the checks.
            TestHost.idle(0);
            assertFalse(dialog.isShowing());
            assertEquals(pass == 1, main.isFinishing());
        }
    }
}
