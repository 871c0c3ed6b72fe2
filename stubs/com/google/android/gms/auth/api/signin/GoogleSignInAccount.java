/* Stand-in for Google Sign-In's account (play-services-auth; sign-in services are not rebuilt). */
package com.google.android.gms.auth.api.signin;

/**
 * Keeps only id, name and ID token, unlike the real account.
 */
public class GoogleSignInAccount {

    private final String id;
    private final String displayName;
    private final String idToken;

    GoogleSignInAccount(String id, String displayName, String idToken) {
        this.id = id;
        this.displayName = displayName;
        this.idToken = idToken;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIdToken() {
        return idToken;
    }
}
