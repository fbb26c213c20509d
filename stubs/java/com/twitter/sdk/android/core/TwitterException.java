package com.twitter.sdk.android.core;

/** Stand-in for the Twitter SDK's TwitterException. */
public class TwitterException extends RuntimeException {
}
