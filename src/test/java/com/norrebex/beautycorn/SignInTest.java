/*
 * Drives MainActivity's Kakao and Google sign-in through link taps, with the stub UserApiClient
 * and GoogleSignIn standing in for the SDKs. PostRecordingWebView replaces Robolectric's WebView
 * shadow for this class, so the form the activity posts to MAIN_URL_S + "/appOauth" can be read
 * back; posted() extracts that shadow from the current WebView. launch() can register the
 * KakaoTalk package before MainActivity starts, because the stub decides whether KakaoTalk login
 * is available from that package.
 */
package com.norrebex.beautycorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.kakao.sdk.common.model.ClientErrorCause;
import com.kakao.sdk.user.UserApiClient;
import com.kakao.sdk.user.model.Account;
import com.kakao.sdk.user.model.User;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignInTest.PostRecordingWebView.class)
public class SignInTest {

    /** ShadowWebView does not record postUrl: this one does. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        String postedUrl;
        String postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            // The body is decoded as UTF-8 so it can be compared as text. Each post overwrites the
            // previous url and data.
            postedData = new String(postData, StandardCharsets.UTF_8);
        }
    }

    private MainActivity activity;
    private WebView webView;

    private void launch(boolean kakaoTalkInstalled) {
        if (kakaoTalkInstalled) {
            PackageInfo kakaoTalk = new PackageInfo();
            kakaoTalk.packageName = "com.kakao.talk";
            // The stub's isKakaoTalkLoginAvailable looks this package up in the PackageManager, so
            // installing it here is what turns the KakaoTalk path on.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(kakaoTalk);
        }
        activity = AppHost.launch(null);
        webView = activity.findViewById(R.id.webView);
    }

    private boolean tap(String url) {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, AppHost.tap(url));
    }

    private PostRecordingWebView posted() {
        return Shadow.extract(webView);
    }

    @Test
    public void kakaoTalkLoginPostsTheAccount() {
        launch(true);
        UserApiClient kakao = UserApiClient.getInstance();
        // With no answer queued, the stub login answers Cancelled. The link must still be
        // consumed, but nothing is posted.
        assertTrue(tap("https://portal.example/login/kakaotalk"));
        assertNull("a cancel posts nothing", posted().postedUrl);

        kakao.answerNextLogin(new User(1234L, new Account("Kim")));
        assertTrue(tap("https://portal.example/login/kakaotalk"));
        assertEquals(activity.MAIN_URL_S + "/appOauth", posted().postedUrl);
        // The token is the stub's random UUID (36 hex digits and dashes), so only its shape is
        // checked.
        assertTrue(posted().postedData.matches("snsType=kakaotalk&userId=1234&token=[-0-9a-f]{36}"));

        // Queued answers are used in order: the NotSupported failure answers the first login and
        // the user answers the second. One tap must therefore make two logins and still post, and
        // a null kakaoAccount must not stop the post.
        kakao.failNextLogin(ClientErrorCause.NotSupported);
        kakao.answerNextLogin(new User(5678L, null));
        assertTrue(tap("https://portal.example/login/kakaotalk"));
        assertTrue(posted().postedData.startsWith("snsType=kakaotalk&userId=5678&token="));
    }

    @Test
    public void withoutKakaoTalkTheLinkIsNotTakenForKakao() {
        launch(false);
        // Without the package the link is not consumed, so the WebView loads it as an ordinary
        // page.
        assertFalse(tap("https://portal.example/login/kakaotalk"));
        assertNull(posted().postedUrl);
    }

    @Test
    public void googleSignInPostsTheAccountOrLogsTheFailure() {
        launch(false);
        ShadowActivity shadow = shadowOf(activity);
        // Clearing drops anything started during launch, so the next intent read is the sign-in
        // one.
        shadow.clearNextStartedActivities();
        assertTrue(tap("https://portal.example/login/google"));
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);

        // A cancel with no data makes the stub's getSignedInAccountFromIntent fail with
        // ApiException. The activity is expected to log it under "dev google" and post nothing.
        shadow.receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertNull(posted().postedUrl);
        assertTrue(ShadowLog.getLogsForTag("dev google").get(0).msg.contains("ApiException"));

        // The display name is sent but is not part of the posted body; only the id and the id
        // token are.
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g-77").putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Lee")
                        .putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "jwt-1"));
        assertEquals(activity.MAIN_URL_S + "/appOauth", posted().postedUrl);
        assertEquals("snsType=google&userId=g-77&token=jwt-1", posted().postedData);
    }
}
