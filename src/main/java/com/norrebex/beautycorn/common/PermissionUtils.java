/*
 * Reports whether every permission that photo upload needs is granted, choosing between two
 * permission sets by SDK level.
 */
package com.norrebex.beautycorn.common;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public class PermissionUtils {

    public static final String[] PHONE_PERMS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] PHONE_PERMS33 = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES
    };

    public static boolean canAccessCamera(Activity activity) {
        // From API 33 the storage permissions give way to READ_MEDIA_IMAGES. The loop returns
        // false at the first permission that is not granted.
        String[] perms = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? PHONE_PERMS33 : PHONE_PERMS;
        for (String perm : perms) {
            if (ActivityCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
