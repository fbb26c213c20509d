package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for Play Services auth's GoogleAuthUtil: hands a generated token for the account the
 * Google sign-in stand-in signs in (google.email in stubs/accounts.properties).
 */
public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws IOException, GoogleAuthException {
        return "google-token-" + Integer.toHexString((accountName + scope).hashCode());
    }
}
