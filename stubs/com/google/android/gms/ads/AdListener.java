/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads is not served here): the ad events that
 * the app listens for; the stand-in never raises them.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
