/*
 * Stand-in for Kakao's SDK user client (not served here; sign-in services are not rebuilt).
 * Nobody is signed in: each login answers as a user who cancels, until a test's own call
 * (answerNextLogin / failNextLogin) sets what the next login answers.
 */
package com.kakao.sdk.user;

import android.content.Context;
import android.content.pm.PackageManager;

import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;
import com.kakao.sdk.user.model.User;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class UserApiClient {

    private static final UserApiClient instance = new UserApiClient();

    /** What the next logins answer, in order: a User, or a ClientError. */
    private final Deque<Object> answers = new ArrayDeque<>();
    private User signedIn;

    public static UserApiClient getInstance() {
        return instance;
    }

    public void answerNextLogin(User user) {
        answers.add(user);
    }

    public void failNextLogin(ClientErrorCause cause) {
        answers.add(new ClientError(cause));
    }

    public void logout(Function1<Throwable, Unit> callback) {
        signedIn = null;
        callback.invoke(null);
    }

    public boolean isKakaoTalkLoginAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.kakao.talk", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void loginWithKakaoTalk(Context context, Function2<OAuthToken, Throwable, Unit> callback) {
        login(callback);
    }

    public void loginWithKakaoAccount(Context context, Function2<OAuthToken, Throwable, Unit> callback) {
        login(callback);
    }

    public void me(Function2<User, Throwable, Unit> callback) {
        if (signedIn == null) {
            callback.invoke(null, new ClientError(ClientErrorCause.TokenNotFound));
        } else {
            callback.invoke(signedIn, null);
        }
    }

    private void login(Function2<OAuthToken, Throwable, Unit> callback) {
        Object answer = answers.isEmpty() ? new ClientError(ClientErrorCause.Cancelled) : answers.poll();
        if (answer instanceof User) {
            signedIn = (User) answer;
            callback.invoke(new OAuthToken(UUID.randomUUID().toString()), null);
        } else {
            callback.invoke(null, (Throwable) answer);
        }
    }
}
