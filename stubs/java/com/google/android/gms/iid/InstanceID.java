package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Play Services' InstanceID: returns a token generated once and kept in the app's
 * preferences, so it stays the same for the install.
 */
public final class InstanceID {

    private final Context context;

    private InstanceID(Context context) {
        this.context = context.getApplicationContext();
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        android.content.SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.iid.standin", 0);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = "iid-" + UUID.randomUUID();
            prefs.edit().putString("token", token).commit();
        }
        return token;
    }
}
