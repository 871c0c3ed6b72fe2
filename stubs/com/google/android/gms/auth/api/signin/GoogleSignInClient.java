/* Stand-in for Google Sign-In's client (play-services-auth; sign-in services are not rebuilt). */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public class GoogleSignInClient {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    /**
     * Unlike the real intent, this one opens no sign-in screen; tests supply the result.
     */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN)
                .putExtra("idToken", options.getIdToken())
                .putExtra("requestEmail", options.isRequestEmail())
                .putExtra("callingPackage", activity.getPackageName());
    }
}
