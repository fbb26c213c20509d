package com.facebook;

import android.content.SharedPreferences;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/**
 * Stand-in for the Facebook SDK's Profile: the current profile is kept in the app's preferences,
 * as the real SDK caches it; trackers hear each change.
 */
public final class Profile {

    private static final String PREFS = "com.facebook.standin.profile";
    static final List<ProfileTracker> TRACKERS = new ArrayList<ProfileTracker>();

    private final String firstName;
    private final String lastName;
    private final String picture;

    Profile(String firstName, String lastName, String picture) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.picture = picture;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /** The picture set for the account; the size is not asked of the stand-in's server. */
    public Uri getProfilePictureUri(int width, int height) {
        return Uri.parse(picture);
    }

    public static Profile getCurrentProfile() {
        SharedPreferences prefs = StandIn.prefs(PREFS);
        if (!prefs.contains("first_name")) {
            return null;
        }
        return new Profile(prefs.getString("first_name", ""), prefs.getString("last_name", ""), prefs.getString("picture", ""));
    }

    /** Loads the profile of the account signed in with the current token, if not loaded yet. */
    public static void fetchProfileForCurrentAccessToken() {
        if (AccessToken.getCurrentAccessToken() != null && getCurrentProfile() == null) {
            setCurrentProfile(ofAccount());
        }
    }

    /** The profile of the Facebook account set in stubs/accounts.properties. */
    static Profile ofAccount() {
        return new Profile(StandIn.account("facebook.first_name"), StandIn.account("facebook.last_name"), StandIn.account("facebook.picture"));
    }

    static void setCurrentProfile(Profile profile) {
        Profile old = getCurrentProfile();
        SharedPreferences.Editor editor = StandIn.prefs(PREFS).edit();
        if (profile == null) {
            editor.clear();
        } else {
            editor.putString("first_name", profile.firstName).putString("last_name", profile.lastName).putString("picture", profile.picture);
        }
        editor.commit();
        for (ProfileTracker tracker : new ArrayList<ProfileTracker>(TRACKERS)) {
            tracker.onCurrentProfileChanged(old, profile);
        }
    }
}
