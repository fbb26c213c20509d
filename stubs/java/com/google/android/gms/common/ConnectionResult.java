package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

import standin.StandIn;

/**
 * Stand-in for Play Services' ConnectionResult. SIGN_IN_REQUIRED has a resolution: the stand-in
 * "account picker" picks the account set in stubs/accounts.properties, remembers it as the
 * default account, and later hands RESULT_OK back to the activity's onActivityResult with the
 * request code given, as the real picker screen does.
 */
public class ConnectionResult {

    public static final int SIGN_IN_REQUIRED = 4;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasResolution() {
        return errorCode == SIGN_IN_REQUIRED;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        GoogleApiClient.rememberDefaultAccount(true);
        StandIn.answerActivity(activity, requestCode, Activity.RESULT_OK);
    }
}
