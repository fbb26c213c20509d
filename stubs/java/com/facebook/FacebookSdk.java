package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK's FacebookSdk: needs no set-up. */
public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
