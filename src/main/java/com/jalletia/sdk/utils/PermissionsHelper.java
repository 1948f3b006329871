/*
 * Requests a single runtime permission and reports the outcome through an OnCallback.
 * checkSelfPermission stores the callback, then either reports onGranted at once or starts a
 * request. The activity must forward its onRequestPermissionsResult here, and this class calls
 * onGranted or onDeny only when the request code matches the latest request.
 */
package com.jalletia.sdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionsHelper {

    static private int REQUEST_CODE = 99111001;

    public interface OnCallback {
        void onBuildVersionUnderM();

        void onGranted();

        void onDeny();
    }

    private OnCallback callback;
    /**
     * Starts at REQUEST_CODE and is incremented before each request, so only the most recent
     * request's result is matched. For example, the first request uses 99111002 and the second
     * uses 99111003.
     */
    private int recordRequestCode;

    public PermissionsHelper() {
        recordRequestCode = REQUEST_CODE;
    }

    public boolean checkSelfPermission(Activity activity, String permission, OnCallback callback) {
        // The callback is replaced on every call, so results are always reported to the most
        // recent caller.
        this.callback = callback;

        int permissionResult = ContextCompat.checkSelfPermission(activity, permission);
        if (permissionResult == PackageManager.PERMISSION_DENIED) {
            activity.requestPermissions(new String[]{permission}, ++recordRequestCode);
            return false;
        } else {
            callback.onGranted();
            return true;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (this.recordRequestCode == requestCode) {
            // An interrupted request delivers empty results; treat it as denied
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.callback.onGranted();
            } else {
                this.callback.onDeny();
            }
        }
    }
}
