package com.jalvitor.mods_guns_weapons;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.Button;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        TestApp.resetAdSdk();
    }

    @Test
    public void startInitialisesAdsAndShowsSixLevels() throws Exception {
        MainActivity activity = TestApp.startMain();

        assertEquals(activity.getString(R.string.V0uqwp8wqy9mmmg), StartAppSDK.appId);
        assertTrue(StartAppAd.splashDisabled);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // Button ids in level order; the expected label is the qeya83a string, a space, then 1 to
        // 6.
        int[] labels = {R.id.Jlntcjlfoan9kj4a, R.id.nthghnk5x975xi, R.id.Hy4q08j, R.id.Zpnov86tj, R.id.bh1wegmabt8, R.id.Dmmb83fvcswaxqyg};
        for (int i = 0; i < labels.length; i++) {
            Button button = activity.findViewById(labels[i]);
            assertEquals(activity.getString(R.string.qeya83a) + " " + (i + 1), button.getText().toString());
        }
    }

    @Test
    public void levelButtonsOpenTheDetailScreenWithTheirLevel() throws Exception {
        MainActivity activity = TestApp.startMain();

        // nthghnk5x975xi is the second id in the label list above, so it opens level "2".
        activity.findViewById(R.id.nthghnk5x975xi).performClick();
        Intent text = shadowOf(activity).getNextStartedActivity();
        // Iccpfuw is not in the label list, yet it also opens SplashActivity, here with level "5".
        activity.findViewById(R.id.Iccpfuw).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();

        assertEquals(SplashActivity.class.getName(), text.getComponent().getClassName());
        assertEquals("2", text.getStringExtra("smqef660pyf83"));
        assertEquals(SplashActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("5", image.getStringExtra("smqef660pyf83"));
    }

    @Test
    public void menuOnBothScreensOpensTheUrlsAndTheConsentDialog() throws Exception {
        // The same menu is checked on the main screen and on the detail screen for level 1.
        for (Activity activity : new Activity[] {TestApp.startMain(), TestApp.startDetail("1")}) {
            // Cleared for each activity, so the assertFalse below reads this round's choice; an
            // unboxed null would throw.
            StartAppSDK.consent = null;
            // Each of the two link items opens the URL from its own string resource with
            // ACTION_VIEW.
            shadowOf(activity).clickMenuItem(R.id.zaxtqzxswddqwxwo);
            Intent first = shadowOf(activity).getNextStartedActivity();
            shadowOf(activity).clickMenuItem(R.id.bcpq52sadz8p9zp);
            Intent second = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, first.getAction());
            assertEquals(activity.getString(R.string.zreelgx), first.getDataString());
            assertEquals(Intent.ACTION_VIEW, second.getAction());
            assertEquals(activity.getString(R.string.Sqkmoywj), second.getDataString());

            shadowOf(activity).clickMenuItem(R.id.Ncovxkbaxhzcyl);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The hnnrucvhz button records consent false but still sets the shown flag and closes
            // the dialog.
            dialog.findViewById(R.id.hnnrucvhz).performClick();
            assertFalse(StartAppSDK.consent);
            assertTrue(TestApp.consentShownFlag(activity));
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void consentDialogFromTheMenuStoresNothingOnCancel() throws Exception {
        for (Activity activity : new Activity[] {TestApp.startMain(), TestApp.startDetail("1")}) {
            shadowOf(activity).clickMenuItem(R.id.Ncovxkbaxhzcyl);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Cancelling the menu's dialog leaves consent null and the shown flag unset.
            dialog.cancel();
            shadowOf(getMainLooper()).idle();
            assertNull(StartAppSDK.consent);
            assertFalse(TestApp.consentShownFlag(activity));
        }
    }

    @Test
    public void backOnBothScreensTellsTheAdSdkThenCloses() throws Exception {
        MainActivity main = TestApp.startMain();
        SplashActivity detail = TestApp.startDetail("1");

        detail.onBackPressed();
        assertEquals(1, StartAppAd.backPresses);
        assertTrue(detail.isFinishing());
        main.onBackPressed();
        assertEquals(2, StartAppAd.backPresses);
        assertTrue(main.isFinishing());
    }
}
