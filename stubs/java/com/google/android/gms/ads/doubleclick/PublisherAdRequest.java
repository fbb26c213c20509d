package com.google.android.gms.ads.doubleclick;

/** Stand-in for Google Mobile Ads' PublisherAdRequest (Play Services ads): carries nothing. */
public final class PublisherAdRequest {

    PublisherAdRequest() {
    }

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
