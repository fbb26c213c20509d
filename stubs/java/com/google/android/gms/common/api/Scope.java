package com.google.android.gms.common.api;

/** Stand-in for Play Services' Scope: an OAuth scope added to a GoogleApiClient (the stand-in asks for none). */
public final class Scope {
}
