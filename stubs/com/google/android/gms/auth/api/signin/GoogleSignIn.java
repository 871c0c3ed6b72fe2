/*
 * Stand-in for Google Sign-In (play-services-auth; sign-in services are not rebuilt).
 * The sign-in screen is not here: its result intent carries the account as the extras
 * EXTRA_ID, EXTRA_DISPLAY_NAME and EXTRA_ID_TOKEN; an intent without EXTRA_ID is a failed sign-in.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    public static final String EXTRA_ID = "googleSignInAccountId";
    public static final String EXTRA_DISPLAY_NAME = "googleSignInAccountDisplayName";
    public static final String EXTRA_ID_TOKEN = "googleSignInAccountIdToken";

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return Task.forException(new ApiException("sign in failed"));
        }
        return Task.forResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                data.getStringExtra(EXTRA_DISPLAY_NAME), data.getStringExtra(EXTRA_ID_TOKEN)));
    }
}
