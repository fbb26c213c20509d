package com.google.android.gms.auth;

/** Stand-in for Play Services auth's GoogleAuthException. */
public class GoogleAuthException extends Exception {

    public GoogleAuthException(String message) {
        super(message);
    }
}
