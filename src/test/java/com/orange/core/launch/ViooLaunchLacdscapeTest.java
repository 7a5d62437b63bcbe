/*
 * Tests the launch activity as ViooLaunchScreen opens it: the age image and credits line, the
 * agree flow with its 1.5-second timed finish and callback, the disagree reminder, and the two
 * agreement links. The settings URL points where nothing listens, so each open also runs a
 * download that fails.
 */
package com.orange.core.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.core.R;
import com.orange.core.ViooLaunchScreen;
import com.orange.core.params.ViooParams;
import com.orange.sdktest.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViooLaunchLacdscapeTest {
    /**
     * Records each launchOver call as error, then isHasAd.
     */
    private final List<Boolean> launchOver = new ArrayList<>();

    /** The launch screen as ViooLaunchScreen opens it, run to just before its timed exit. */
    private ViooLaunchLacdscape open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ViooParams.mServerUrl = TestHost.nothingListening();
        ViooLaunchScreen.openLaunchScreen(host, (error, isHasAd) -> {
            launchOver.add(error);
            launchOver.add(isHasAd);
        });
        // Builds the launch activity from the intent the host started, so it sees exactly what
        // openLaunchScreen sent.
        return Robolectric.buildActivity(ViooLaunchLacdscape.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void ageImageFollowsAgeReminderAndThirdLineNamesTheApp() throws Exception {
        String[] ages = {"16", "12", "18"};
        // Lists the expected images in order; an age of 18 expects snts_8.
        int[] images = {R.drawable.snts_16, R.drawable.snts_12, R.drawable.snts_8};
        try {
            for (int i = 0; i < ages.length; i++) {
                ViooParams.age_reminder = ages[i];
                ImageView image = open().findViewById(R.id.snts_imgid);
                assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
            }
        } finally {
            // Restores the default so later opens and tests see age 8.
            ViooParams.age_reminder = "8";
        }
        TextView third = open().findViewById(R.id.thirdLine);
        assertEquals("软件名称:《小游戏合集》 著作权人:" + ViooParams.company_name + "  软作权登记号:" + ViooParams.copyrights_id,
                third.getText().toString());
    }

    @Test
    public void agreeHidesAgreementAndFinishesAfterOneAndAHalfSecondsWithDefaults() throws Exception {
        ViooLaunchLacdscape launch = open();
        // Three levels up from the agree button is the agreement panel.
        View agreement = (View) launch.findViewById(R.id.protocol_agree).getParent().getParent().getParent();
        assertEquals(View.VISIBLE, agreement.getVisibility());
        launch.findViewById(R.id.protocol_agree).performClick();
        assertEquals(View.INVISIBLE, agreement.getVisibility());
        // The read uses true as the default, so this proves false was stored.
        assertFalse(TestHost.prefs("share").getBoolean("UserAgree", true));
        TestHost.idle(1499);
        assertFalse(launch.isFinishing());
        // The finish comes at exactly 1500 ms, not a millisecond sooner, and reports true, true to
        // the listener.
        TestHost.idle(1);
        assertTrue(launch.isFinishing());
        assertEquals(List.of(true, true), launchOver);

        ViooLaunchLacdscape second = open();
        // Once the player has agreed, a later launch shows no agreement and finishes after the
        // same delay.
        assertNull(second.findViewById(R.id.protocol_agree));
        TestHost.idle(1500);
        assertTrue(second.isFinishing());
    }

    @Test
    public void disagreeRemindsAndAgreementStays() throws Exception {
        ViooLaunchLacdscape launch = open();
        launch.findViewById(R.id.protocol_user_disagree).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(launch.findViewById(R.id.protocol_agree).isShown());
        // Three seconds later the screen is still up and no launch result has been sent.
        TestHost.idle(3000);
        assertFalse(launch.isFinishing());
        assertTrue(launchOver.isEmpty());
    }

    @Test
    public void agreementLinksOpenTheirPagesInABrowser() throws Exception {
        ViooLaunchLacdscape launch = open();
        TextView text = launch.findViewById(R.id.protocol_context);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        String[] words = {"《用户协议》", "《隐私政策》"};
        String[] pages = {"https://games.example/agreement.html", "https://games.example/privacy.html"};
        // Each span must cover its bracketed title and open its page with ACTION_VIEW.
        for (int i = 0; i < links.length; i++) {
            assertEquals(words[i], spanned.subSequence(spanned.getSpanStart(links[i]), spanned.getSpanEnd(links[i])).toString());
            links[i].onClick(text);
            Intent browser = shadowOf(launch).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(pages[i], browser.getDataString());
        }
        // Checked after the loop so that a missing span fails here instead of passing silently.
        assertEquals(2, links.length);
    }
}
