package com.twitter.sdk.android;

import android.app.Activity;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

/** Stand-in for the Twitter SDK's Twitter entry point: needs no set-up (see TwitterAuthClient for the sign-in). */
public final class Twitter {

    private static final SessionManager SESSION_MANAGER = new SessionManager();

    private Twitter() {
    }

    public static SessionManager getSessionManager() {
        return SESSION_MANAGER;
    }

    public static void logIn(Activity activity, Callback<TwitterSession> callback) {
        new TwitterAuthClient().authorize(activity, callback);
    }

    public static void logOut() {
        SESSION_MANAGER.clearActiveSession();
    }
}
