// Stand-in for the ad SDK's StartAppSDK, which no registry here serves in this package. It shows
// no ads and fetches nothing; it keeps what it was last told, so that a test can read it.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static String appId;
    public static Boolean consent;

    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean consent) {
        StartAppSDK.consent = consent;
    }
}
