package com.google.android.gms.plus.model.people;

/** Stand-in for Google+'s Person (Play Services plus): a display name and an image. */
public interface Person {

    String getDisplayName();

    Image getImage();

    interface Image {
        String getUrl();
    }
}
