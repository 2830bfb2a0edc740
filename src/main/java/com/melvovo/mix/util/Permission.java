/*
 * Static helpers that test a set of runtime permissions and, if needed, ask for all of them in one
 * request.
 */
package com.melvovo.mix.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class Permission {

    /**
     * Every request uses this code, so a result handler cannot tell callers apart by it.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * True only when every one of the permissions is granted.
     */
    public static boolean checkPermission(Activity activity, String[] permissions) {
        // An empty array has nothing that can fail, so the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Activity activity, String[] permissions) {
        // The answer arrives later in the activity's onRequestPermissionsResult, carrying
        // REQUEST_CODE.
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }
}
