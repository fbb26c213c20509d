package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdSize (Play Services ads): the placeholder fills its view, whatever the size. */
public final class AdSize {

    public AdSize(int width, int height) {
    }
}
