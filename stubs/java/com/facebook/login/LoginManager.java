package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.StandInSession;

import java.util.Collection;

import standin.StandIn;

/**
 * Stand-in for the Facebook SDK's LoginManager. logInWithReadPermissions signs in the Facebook
 * account set in stubs/accounts.properties: the stand-in login screen hands RESULT_OK back later
 * to the activity's onActivityResult (request code LOGIN_REQUEST_CODE); once the app passes that
 * result to its CallbackManager, the token and profile become current and the callback registered
 * last gets onSuccess. logOut() clears the current token and profile.
 */
public class LoginManager {

    private static final int LOGIN_REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();

    private CallbackManager callbackManager;
    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        this.callback = callback;
    }

    public void logInWithReadPermissions(final Activity activity, final Collection<String> permissions) {
        // The screen is "opened" on the main thread, as the real one is, whichever thread asks.
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                callbackManager.register(LOGIN_REQUEST_CODE, new Runnable() {
                    @Override
                    public void run() {
                        AccessToken token = StandInSession.signIn(permissions);
                        if (callback != null) {
                            callback.onSuccess(new LoginResult(token));
                        }
                    }
                });
                StandIn.answerActivity(activity, LOGIN_REQUEST_CODE, Activity.RESULT_OK);
            }
        });
    }

    public void logOut() {
        StandInSession.signOut();
    }
}
