package com.twitter.sdk.android.core;

import retrofit.client.Response;

/** Stand-in for the Twitter SDK's Result: the data a call gave (no HTTP response from the stand-in). */
public class Result<T> {

    public final T data;
    public final Response response;

    public Result(T data, Response response) {
        this.data = data;
        this.response = response;
    }
}
