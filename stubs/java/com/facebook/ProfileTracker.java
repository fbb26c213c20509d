package com.facebook;

/** Stand-in for the Facebook SDK's ProfileTracker: hears changes of the current Profile while tracking. */
public abstract class ProfileTracker {

    public ProfileTracker() {
        startTracking();
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        if (!Profile.TRACKERS.contains(this)) {
            Profile.TRACKERS.add(this);
        }
    }

    public void stopTracking() {
        Profile.TRACKERS.remove(this);
    }
}
