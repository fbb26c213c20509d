package com.google.android.gms.common.api;

/** Stand-in for Play Services' Api: an API added to a GoogleApiClient (the stand-in client serves Plus alone). */
public final class Api {
}
