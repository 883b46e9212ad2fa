// Stand-in for the ad SDK's StartAppAd: it shows no splash and no interstitials; it keeps what it
// was last told, so that a test can read it.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.ads.splash.SplashConfig;

public class StartAppAd {
    public static boolean splashDisabled;
    public static boolean autoInterstitialDisabled;
    public static SplashConfig splashShown;
    public static AutoInterstitialPreferences autoInterstitialPreferences;
    public static int backPresses;

    public static void disableSplash() {
        splashDisabled = true;
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
        splashShown = config;
    }

    public static void disableAutoInterstitial() {
        autoInterstitialDisabled = true;
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
        autoInterstitialPreferences = preferences;
    }

    public static void onBackPressed(Context context) {
        backPresses++;
    }
}
