package com.twitter.sdk.android.core.models;

/** Stand-in for the Twitter SDK's User model. */
public class User {

    /**
     * Keeps three of the SDK model's many fields.
     */
    public final long id;
    public final String name;
    public final String profileImageUrl;

    public User(long id, String name, String profileImageUrl) {
        this.id = id;
        this.name = name;
        this.profileImageUrl = profileImageUrl;
    }

    public long getId() {
        return id;
    }
}
