package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdSize (Play Services ads): a width and height in dp. */
public final class AdSize {

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
