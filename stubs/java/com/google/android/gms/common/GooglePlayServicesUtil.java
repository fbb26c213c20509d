package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/** Stand-in for Play Services' GooglePlayServicesUtil: names errors and gives a plain error dialog. */
public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static String getErrorString(int errorCode) {
        // Only SIGN_IN_REQUIRED gets a name here; the library names each known code.
        return errorCode == ConnectionResult.SIGN_IN_REQUIRED ? "SIGN_IN_REQUIRED" : "ERROR " + errorCode;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("Google Play Services: " + getErrorString(errorCode))
                .setPositiveButton("OK", null).create();
    }
}
