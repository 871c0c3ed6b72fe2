/*
 * Checks the photo upload path of the main WebView's file chooser. It covers the permission
 * request that comes first when permissions are missing, and the chooser offering an image pick
 * plus a camera capture into a fileprovider URI. It also covers how each result reaches the page's
 * callback and the settings prompt shown after a denial.
 */
package com.norrebex.beautycorn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norrebex.beautycorn.common.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Path;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoUploadTest.ProviderFileChooserParams.class)
public class PhotoUploadTest {

    /** Robolectric has no WebView provider behind parseResult: answer as the provider does. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ProviderFileChooserParams {
        /**
         * Returns the result intent's data URI as a one-element array, so data must not be null
         * when this runs.
         */
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            return new Uri[] {data.getData()};
        }
    }

    private MainActivity activity;
    private ShadowActivity shadow;
    private Uri[] received;

    private void showFileChooser() {
        // External storage points at target/sdcard, giving the camera capture's output location a
        // real directory.
        Path sdcard = Paths.get("target", "sdcard");
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard);
        activity = AppHost.launch(null);
        shadow = shadowOf(activity);
        shadow.clearNextStartedActivities();
        WebView webView = activity.findViewById(R.id.webView);
        // The page callback keeps the last array it was handed in received.
        ValueCallback<Uri[]> callback = value -> received = value;
        // onShowFileChooser must report that it took the callback; the chooser params are null
        // here.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null));
    }

    private ShadowActivity.IntentForResult chooser() {
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        // The chooser is started for result with code 9009. It wraps a GET_CONTENT image pick, and
        // its first initial intent is a capture whose output URI lies under the app's fileprovider
        // authority, in Pictures, with a name beginning IMG_.
        assertEquals(9009, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        Intent pick = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Parcelable[] extra = started.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        Intent capture = (Intent) extra[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.toString().startsWith("content://com.norrebex.beautycorn.fileprovider/Pictures/IMG_"));
        return started;
    }

    @Test
    public void chooserWaitsForTheCameraPermissions() {
        showFileChooser();
        // Without granted permissions the chooser waits: PHONE_PERMS33 is requested with code 2,
        // so this runs at API 33 or later.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(PermissionUtils.PHONE_PERMS33, request.requestedPermissions);

        // Once both permissions are granted, the chooser starts.
        activity.onRequestPermissionsResult(2, PermissionUtils.PHONE_PERMS33,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        chooser();
    }

    @Test
    public void resultsReachThePageCallback() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        showFileChooser();
        ShadowActivity.IntentForResult started = chooser();
        Uri photo = ((Intent) started.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0])
                .getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // RESULT_OK without data means a camera capture, so the page gets the capture URI. A
        // cancel gives an empty array, not null, and a picked image arrives through parseResult.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[] {photo}, received);
        shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, received.length);
        Uri picked = Uri.parse("content://media/external/images/media/5");
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[] {picked}, received);
    }

    @Test
    public void deniedPermissionOffersTheAppSettings() {
        activity = AppHost.launch(null);
        // Denying permission under request code 1 brings up a dialog; its negative button opens
        // this app's details screen in system settings.
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.norrebex.beautycorn", settings.getDataString());
    }
}
