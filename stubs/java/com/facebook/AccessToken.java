/*
 * Stores the current token in preferences and rebuilds it on each getCurrentAccessToken call,
 * unlike the Facebook SDK, which returns one held in memory.
 */
package com.facebook;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import standin.StandIn;

/**
 * Stand-in for the Facebook SDK's AccessToken: the current token is kept in the app's
 * preferences, as the real SDK caches it.
 */
public final class AccessToken {

    private static final String PREFS = "com.facebook.standin";

    private final String token;
    private final Set<String> permissions;

    AccessToken(String token, Collection<String> permissions) {
        this.token = token;
        this.permissions = new HashSet<String>(permissions);
    }

    public String getToken() {
        return token;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public static AccessToken getCurrentAccessToken() {
        SharedPreferences prefs = StandIn.prefs(PREFS);
        String token = prefs.getString("token", null);
        if (token == null) {
            return null;
        }
        return new AccessToken(token, Arrays.asList(prefs.getString("permissions", "").split(",")));
    }

    static void setCurrentAccessToken(AccessToken accessToken) {
        SharedPreferences.Editor editor = StandIn.prefs(PREFS).edit();
        if (accessToken == null) {
            editor.remove("token").remove("permissions");
        } else {
            editor.putString("token", accessToken.token).putString("permissions", TextUtils.join(",", accessToken.permissions));
        }
        editor.commit();
    }
}
