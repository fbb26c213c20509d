package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdListener (Play Services ads). */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
