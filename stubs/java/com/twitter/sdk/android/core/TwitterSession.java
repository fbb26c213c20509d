package com.twitter.sdk.android.core;

/** Stand-in for the Twitter SDK's TwitterSession: a user id and its token. */
public class TwitterSession {

    private final long userId;
    private final TwitterAuthToken authToken;

    public TwitterSession(long userId, TwitterAuthToken authToken) {
        this.userId = userId;
        this.authToken = authToken;
    }

    public long getUserId() {
        return userId;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }
}
