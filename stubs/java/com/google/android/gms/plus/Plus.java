package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

import standin.StandIn;

/**
 * Stand-in for Google+ (Play Services plus). While the client is connected, the current person
 * and account are the Google account set in stubs/accounts.properties (google.name, google.email,
 * google.picture).
 */
public final class Plus {

    public static final Api API = new Api();
    public static final Scope SCOPE_PLUS_LOGIN = new Scope();
    public static final People PeopleApi = new People();
    public static final Account AccountApi = new Account();

    private Plus() {
    }

    public static final class People {
        People() {
        }

        /**
         * The client is ignored, so the person comes from the settings file whether or not it is
         * connected, unlike the library, which reads it from the connected client.
         */
        public Person getCurrentPerson(GoogleApiClient client) {
            final String name = StandIn.account("google.name");
            final String picture = StandIn.account("google.picture");
            return new Person() {
                @Override
                public String getDisplayName() {
                    return name;
                }

                @Override
                public Image getImage() {
                    return new Image() {
                        @Override
                        public String getUrl() {
                            return picture;
                        }
                    };
                }
            };
        }
    }

    public static final class Account {
        Account() {
        }

        public String getAccountName(GoogleApiClient client) {
            return StandIn.account("google.email");
        }

        public void clearDefaultAccount(GoogleApiClient client) {
            GoogleApiClient.rememberDefaultAccount(false);
        }
    }
}
