// Stand-in for the vendor's permission helper.
package com.garbelix.operations.permision;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import com.garbelix.operations.permision.listener.OnRequestPermissionResultListener;
import com.garbelix.operations.permision.ui.GPCPermissionUIConfiguration;

public class GPCEasyPermission {
    private static final int REQUEST_CODE = 99112001;
    private static final GPCEasyPermission INSTANCE = new GPCEasyPermission();
    private OnRequestPermissionResultListener listener;
    private GPCPermissionUIConfiguration uiConfig;

    public static GPCEasyPermission sharedInstance() {
        return INSTANCE;
    }

    public void setRequestPermissionResultListener(OnRequestPermissionResultListener listener) {
        this.listener = listener;
    }

    public void setUIConfiguration(GPCPermissionUIConfiguration config) {
        uiConfig = config;
    }

    public void requestNotificationPermission(Activity activity) {
        String permission = Manifest.permission.POST_NOTIFICATIONS;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            answer(true);
        } else {
            activity.requestPermissions(new String[]{permission}, REQUEST_CODE);
        }
    }

    public void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            answer(grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    private void answer(boolean granted) {
        if (listener != null) {
            listener.onRequestPermissionResult(granted);
        }
    }
}
