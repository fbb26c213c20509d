package com.twitter.sdk.android.core;

/** Stand-in for the Twitter SDK's TwitterAuthToken. */
public class TwitterAuthToken {

    public final String token;

    public TwitterAuthToken(String token) {
        this.token = token;
    }
}
