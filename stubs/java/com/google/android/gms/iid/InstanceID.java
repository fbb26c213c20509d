package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

import standin.StandIn;

/**
 * Stand-in for Play Services' InstanceID: returns a token generated once and kept in the app's
 * preferences, so it stays the same for the install.
 */
public final class InstanceID {

    private static final InstanceID INSTANCE = new InstanceID();

    private InstanceID() {
    }

    public static InstanceID getInstance(Context context) {
        return INSTANCE;
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        SharedPreferences prefs = StandIn.prefs("com.google.android.gms.iid.standin");
        String token = prefs.getString("token", null);
        if (token == null) {
            token = "iid-" + UUID.randomUUID();
            prefs.edit().putString("token", token).commit();
        }
        return token;
    }
}
