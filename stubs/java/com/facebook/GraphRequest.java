package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

/**
 * Stand-in for the Facebook SDK's GraphRequest: the "me" request answers later, on the main
 * thread, with the fields asked for ("fields" parameter) of the Facebook account set in
 * stubs/accounts.properties (id, email, first_name, last_name); email only when the token holds the
 * "email" permission.
 */
public class GraphRequest {

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public final void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                JSONObject me = new JSONObject();
                try {
                    for (String field : parameters.getString("fields", "").split(",")) {
                        field = field.trim();
                        String value = StandIn.account("facebook." + field);
                        // As the real Graph API, the email comes only when its permission was granted.
                        boolean granted = !field.equals("email") || accessToken.getPermissions().contains("email");
                        if (!value.isEmpty() && granted) {
                            me.put(field, value);
                        }
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }
}
