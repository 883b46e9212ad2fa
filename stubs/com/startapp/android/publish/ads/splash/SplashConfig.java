// Stand-in for the ad SDK's SplashConfig: it only keeps the theme it is given.
package com.startapp.android.publish.ads.splash;

public class SplashConfig {
    public enum Theme { SKY }

    public Theme theme;

    public SplashConfig setTheme(Theme theme) {
        this.theme = theme;
        return this;
    }
}
