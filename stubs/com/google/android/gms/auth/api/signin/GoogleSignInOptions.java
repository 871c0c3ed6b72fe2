/* Stand-in for Google Sign-In's options (play-services-auth; sign-in services are not rebuilt). */
package com.google.android.gms.auth.api.signin;

/**
 * Keeps only the server client id and email flag that the Builder copies and sets, whereas the
 * real options also carry scopes.
 */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);

    private final String idToken;
    private final boolean requestEmail;

    private GoogleSignInOptions(String idToken, boolean requestEmail) {
        this.idToken = idToken;
        this.requestEmail = requestEmail;
    }

    String getIdToken() {
        return idToken;
    }

    boolean isRequestEmail() {
        return requestEmail;
    }

    public static final class Builder {
        private String idToken;
        private boolean requestEmail;

        public Builder(GoogleSignInOptions options) {
            this.idToken = options.idToken;
            this.requestEmail = options.requestEmail;
        }

        public Builder requestIdToken(String serverClientId) {
            this.idToken = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            this.requestEmail = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(idToken, requestEmail);
        }
    }
}
