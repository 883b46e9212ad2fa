package com.jalvitor.mods_guns_weapons;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        TestApp.resetAdSdk();
    }

    /**
     * Reads the text of a dialog's child view; it throws if that id is missing or is not a
     * TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void consentThenSplashThenPromoFromTheReply() throws Exception {
        // Reply lines in order: status "3", consent info "1:DE", an extra line, the promo title,
        // the promo message and the promo link.
        ConfigServer server = TestApp.serve(folder.getRoot(), "3", "1:DE", "extra", "Title", "Message", "market://details?id=x");
        try {
            MainActivity activity = TestApp.startMain();
            Dialog consent = ShadowDialog.getLatestDialog();
            assertTrue(consent.isShowing());
            assertNull(StartAppAd.splashShown);

            // Clicking Vgh4kvsmx records consent true, sets the shown flag, closes the dialog and
            // only then passes the SKY splash and the interstitial spacing of 64 seconds on.
            consent.findViewById(R.id.Vgh4kvsmx).performClick();
            assertTrue(StartAppSDK.consent);
            assertTrue(TestApp.consentShownFlag(activity));
            assertFalse(consent.isShowing());
            assertSame(SplashConfig.Theme.SKY, StartAppAd.splashShown.theme);
            assertTrue(StartAppAd.autoInterstitialDisabled);
            assertEquals(64, StartAppAd.autoInterstitialPreferences.secondsBetweenAds);

            // Advances the main looper clock by 264 ms so that the delayed promo dialog gets
            // shown.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(264));
            AlertDialog promo = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Title", text(promo, R.id.alertTitle));
            assertEquals("Message", text(promo, android.R.id.message));
            // The positive button opens the reply's market link with ACTION_VIEW.
            promo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("market://details?id=x", view.getDataString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void noConsentDialogWhenNotAskedOrAlreadyShown_noPromoWithoutStatus3AndMarketUrl() throws Exception {
        // Neither row with status "1" has the status "3" a promo needs, and the row with status
        // "3" has an https link rather than a market one. "0:FR" shows no consent dialog, and
        // "1:DE" shows none here because the shown flag is already set.
        String[][] replies = {
                {"3", "0:FR", "", "Title", "Message", "https://x"},
                {"1", "1:DE", "", "Title", "Message", "market://details?id=x"},
                // A status line alone leaves the consent info empty.
                {"1", ""},
        };
        for (String[] reply : replies) {
            // Cleared on each round, so the assertNotNull below proves a splash was shown by this
            // start without waiting for consent.
            StartAppAd.splashShown = null;
            ConfigServer server = TestApp.serve(folder.getRoot(), reply);
            // The second start comes after the consent dialog was shown once.
            RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.MYPREFS_PRGD_INFO, Context.MODE_PRIVATE)
                    .edit().putBoolean("prgd_delegshown", reply == replies[1]).commit();
            try {
                MainActivity activity = TestApp.startMain();
                // The second reply line is kept as it is, and the bare status row gives the empty
                // string.
                assertEquals(reply[1], activity.countryConsentInfo);
                assertNotNull(StartAppAd.splashShown);
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
                // This checks every round, because a dialog from an earlier round would still be
                // the latest dialog.
                assertNull(ShadowDialog.getLatestDialog());
            } finally {
                server.stop();
            }
        }
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void localeDecidesWhenTheServerIsDownOrTheReplyIsNotANumber() throws Exception {
        // No server is running, so the consent info comes from the de-DE locale qualifier, giving
        // "1:DE".
        MainActivity down = TestApp.startMain();
        assertEquals("1:DE", down.countryConsentInfo);
        Dialog consent = ShadowDialog.getLatestDialog();
        // Cancelling at startup stores consent false and sets the shown flag. A cancel from the
        // menu stores nothing, as MainActivityTest shows.
        consent.cancel();
        shadowOf(getMainLooper()).idle();
        assertFalse(StartAppSDK.consent);
        assertTrue(TestApp.consentShownFlag(down));
        assertNotNull(StartAppAd.splashShown);

        ConfigServer server = TestApp.serve(folder.getRoot(), "x", "0:US", "", "Title", "Message", "market://details?id=x");
        try {
            // The first line "x" is not a number, so the "0:US" line is ignored and the locale's
            // "1:DE" is used again.
            MainActivity unparsable = TestApp.startMain();
            assertEquals("1:DE", unparsable.countryConsentInfo);
            // One request shows the fetch did happen, so the "1:DE" comes from rejecting the reply
            // and not from a failed fetch.
            assertEquals(1, server.requests);
        } finally {
            server.stop();
        }
    }

    @Test
    public void noNetworkShowsTheExitDialogAndFetchesNothing() throws Exception {
        ConfigServer server = TestApp.serve(folder.getRoot(), "3", "1:DE", "", "Title", "Message", "market://details?id=x");
        try {
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network the app shows the exit dialog instead of fetching.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            // The activity is built directly rather than through startMain, because no config
            // answer is expected to end the wait.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

            AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.Alktcssj60fx7dr), text(exit, R.id.alertTitle));
            assertEquals(activity.getString(R.string.Maid5pi4), text(exit, android.R.id.message));
            exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            assertTrue(activity.isFinishing());
            // Gives a background request, if one were made, time to reach the server before the
            // count is checked.
            Thread.sleep(200);
            assertEquals(0, server.requests);
            assertNull(StartAppAd.splashShown);
        } finally {
            server.stop();
        }
    }
}
