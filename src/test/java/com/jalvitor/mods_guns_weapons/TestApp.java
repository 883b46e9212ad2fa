package com.jalvitor.mods_guns_weapons;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import configserver.ConfigServer;

/** Shared steps of the tests: a fresh ad SDK stand-in, the config server, the app's start. */
final class TestApp {
    private TestApp() {}

    static void resetAdSdk() {
        StartAppSDK.appId = null;
        StartAppSDK.consent = null;
        StartAppAd.splashDisabled = false;
        StartAppAd.autoInterstitialDisabled = false;
        StartAppAd.splashShown = null;
        StartAppAd.autoInterstitialPreferences = null;
        StartAppAd.backPresses = 0;
    }

    /** Serves the reply lines for the app's key from a folder of its own. */
    static ConfigServer serve(File folder, String... lines) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The file is named after the Vttpmbza0 string plus ".txt", and the lines are joined with
        // "\n" and no trailing newline.
        Files.write(new File(folder, context.getString(R.string.Vttpmbza0) + ".txt").toPath(), String.join("\n", lines).getBytes());
        // The port is taken from the URL in string Sgdh9lpka4; a URL without an explicit port
        // gives -1, and the server then fails to bind.
        return new ConfigServer(new URL(context.getString(R.string.Sgdh9lpka4)).getPort(), folder);
    }

    /** Starts MainActivity and runs the main looper until the config fetch has been handled. */
    static MainActivity startMain() throws InterruptedException {
        return awaitConfig(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    static MainActivity awaitConfig(MainActivity activity) throws InterruptedException {
        // Waits up to 500 × 10 ms = 5 s, idling the main looper each round, and returns even if
        // countryConsentInfo is still null.
        for (int i = 0; i < 500 && activity.countryConsentInfo == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return activity;
    }

    static SplashActivity startDetail(String level) {
        return Robolectric.buildActivity(SplashActivity.class, level(level)).setup().get();
    }

    /**
     * Reads false when the flag was never written.
     */
    static boolean consentShownFlag(Context context) {
        return context.getSharedPreferences(MainActivity.MYPREFS_PRGD_INFO, Context.MODE_PRIVATE).getBoolean("prgd_delegshown", false);
    }

    /**
     * Builds an intent for SplashActivity carrying the level as the "smqef660pyf83" string extra.
     */
    static Intent level(String level) {
        return new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("smqef660pyf83", level);
    }
}
