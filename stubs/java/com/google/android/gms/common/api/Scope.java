package com.google.android.gms.common.api;

/** Stand-in for Play Services' Scope: an OAuth scope name. */
public final class Scope {

    final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }
}
