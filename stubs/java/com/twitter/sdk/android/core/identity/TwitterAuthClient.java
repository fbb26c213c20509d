package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.UUID;

import standin.StandIn;

/**
 * Stand-in for the Twitter SDK's TwitterAuthClient. authorize opens the stand-in authorize
 * screen, which hands RESULT_OK back later to the activity's onActivityResult (request code
 * REQUEST_CODE); onActivityResult of any TwitterAuthClient then signs in the Twitter account set
 * in stubs/accounts.properties (twitter.id), makes its session active and calls the callback.
 */
public class TwitterAuthClient {

    private static final int REQUEST_CODE = 140;
    private static Callback<TwitterSession> pending;

    public void authorize(final Activity activity, final Callback<TwitterSession> callback) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                pending = callback;
                StandIn.answerActivity(activity, REQUEST_CODE, Activity.RESULT_OK);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        Callback<TwitterSession> callback = pending;
        pending = null;
        TwitterSession session = new TwitterSession(Long.parseLong(StandIn.account("twitter.id")),
                new TwitterAuthToken("tw-token-" + UUID.randomUUID()));
        Twitter.getSessionManager().setActiveSession(session);
        callback.success(new Result<TwitterSession>(session));
    }
}
