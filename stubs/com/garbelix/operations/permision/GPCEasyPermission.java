// Stand-in for the vendor's permission helper.
package com.garbelix.operations.permision;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import com.garbelix.operations.permision.listener.OnRequestPermissionResultListener;
import com.garbelix.operations.permision.ui.GPCPermissionUIConfiguration;

public class GPCEasyPermission {
    private static final int CODE = 99112001;
    private static final GPCEasyPermission INSTANCE = new GPCEasyPermission();
    private OnRequestPermissionResultListener listener;
    private GPCPermissionUIConfiguration uiConfig;

    public static GPCEasyPermission sharedInstance() { return INSTANCE; }

    public void setRequestPermissionResultListener(OnRequestPermissionResultListener l) { listener = l; }

    public void setUIConfiguration(GPCPermissionUIConfiguration c) { uiConfig = c; }

    public void requestNotificationPermission(Activity a) {
        String p = Manifest.permission.POST_NOTIFICATIONS;
        if (Build.VERSION.SDK_INT < 33 || a.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED) answer(true);
        else a.requestPermissions(new String[]{p}, CODE);
    }

    public void handlePermissionResult(Activity a, int requestCode, String[] permissions, int[] results) {
        if (requestCode == CODE) {
            answer(results != null && results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    private void answer(boolean granted) {
        if (listener != null) listener.onRequestPermissionResult(granted);
    }
}
