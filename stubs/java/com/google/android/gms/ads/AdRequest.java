package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdRequest (Play Services ads): carries nothing. */
public final class AdRequest {

    AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
