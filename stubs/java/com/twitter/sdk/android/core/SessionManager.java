package com.twitter.sdk.android.core;

import android.content.SharedPreferences;

import standin.StandIn;

/**
 * Stand-in for the Twitter SDK's session manager: the active session is kept in the app's
 * preferences, as the real SDK keeps it.
 */
public class SessionManager {

    private static final String PREFS = "com.twitter.standin";

    public TwitterSession getActiveSession() {
        SharedPreferences prefs = StandIn.prefs(PREFS);
        if (!prefs.contains("user_id")) {
            return null;
        }
        return new TwitterSession(prefs.getLong("user_id", 0), new TwitterAuthToken(prefs.getString("token", "")));
    }

    public void setActiveSession(TwitterSession session) {
        StandIn.prefs(PREFS).edit().putLong("user_id", session.getUserId()).putString("token", session.getAuthToken().token).commit();
    }

    public void clearActiveSession() {
        StandIn.prefs(PREFS).edit().clear().commit();
    }
}
