package com.facebook;

import java.util.Collection;
import java.util.UUID;

/**
 * Part of the Facebook SDK stand-in (no class of the SDK): makes the account set in
 * stubs/accounts.properties current, or clears it.
 */
public final class StandInSession {

    private StandInSession() {
    }

    public static AccessToken signIn(Collection<String> permissions) {
        AccessToken token = new AccessToken("fb-token-" + UUID.randomUUID(), permissions);
        AccessToken.setCurrentAccessToken(token);
        Profile.setCurrentProfile(Profile.ofAccount());
        return token;
    }

    public static void signOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
