package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import standin.StandIn;

/**
 * Stand-in for Play Services' GoogleApiClient. connect() answers later on the main thread: with
 * onConnected when a default account is remembered (set by the sign-in resolution, cleared by
 * Plus.AccountApi.clearDefaultAccount; kept in the app's preferences like the real one), else with
 * onConnectionFailed(SIGN_IN_REQUIRED), whose resolution signs in the account set in
 * stubs/accounts.properties.
 */
public abstract class GoogleApiClient {

    private static final String PREFS = "com.google.android.gms.standin";
    private static final String DEFAULT_ACCOUNT = "default_account";

    public abstract void connect();

    public abstract void disconnect();

    public abstract boolean isConnected();

    public abstract boolean isConnecting();

    /**
     * This helper has no counterpart in the library: the sign-in resolution and
     * clearDefaultAccount set the flag that connect reads.
     */
    public static void rememberDefaultAccount(boolean remembered) {
        StandIn.prefs(PREFS).edit().putBoolean(DEFAULT_ACCOUNT, remembered).commit();
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private ConnectionCallbacks callbacks;
        private OnConnectionFailedListener failedListener;

        /**
         * Unlike the library, this stub ignores the context, every API added and every scope
         * added.
         */
        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        /**
         * Keeps only the last callbacks given, where the library registers each one.
         */
        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            this.failedListener = listener;
            return this;
        }

        /**
         * Builds even with no API added, where the library throws IllegalStateException.
         */
        public GoogleApiClient build() {
            return new Client(callbacks, failedListener);
        }
    }

    private static final class Client extends GoogleApiClient {
        private final ConnectionCallbacks callbacks;
        private final OnConnectionFailedListener failedListener;
        private boolean connected;
        private boolean connecting;

        Client(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            this.callbacks = callbacks;
            this.failedListener = failedListener;
        }

        @Override
        public void connect() {
            if (connected || connecting) {
                return;
            }
            connecting = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!connecting) {
                        return;
                    }
                    connecting = false;
                    if (StandIn.prefs(PREFS).getBoolean(DEFAULT_ACCOUNT, false)) {
                        connected = true;
                        if (callbacks != null) {
                            callbacks.onConnected(null);
                        }
                    } else if (failedListener != null) {
                        failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
                    }
                }
            });
        }

        @Override
        public void disconnect() {
            connected = false;
            connecting = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            return connecting;
        }
    }
}
