// Stand-in for the GPC platform SDK's account management guideline (profile and devices panel).
package com.garbelix.sdk.accountmanagementguideline;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;

import com.garbelix.sdk.GPCSDK;
import com.garbelix.sdk.GPCSDKConstant.GPCLoginType;
import com.garbelix.sdk.account.devices.manager.listener.GPCLoginedDeviceManagerListener;
import com.garbelix.sdk.accountmanagementguideline.valueobject.GPCUserBindingProfile;
import com.garbelix.sdk.accountmanagementguideline.valueobject.GPCUserProfile;
import com.garbelix.sdk.error.GPCException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GPCAccountManagementGuideline {
    private SupportTypeCompatProxy compatProxy;

    public interface GPCAccountManagementGuidelineListener {
        void onComplete(GPCException exception, GPCUserProfile profile);
    }

    /** Tells which login types the game supports; bindings of other types are left out. */
    public interface SupportTypeCompatProxy {
        List<GPCLoginType> getSupportLoginTypes();
    }

    public void setCompatProxy(SupportTypeCompatProxy compatProxy) {
        this.compatProxy = compatProxy;
    }

    /** The logged-in user's profile; with no one logged in, a profile without id or bindings. */
    public GPCUserProfile getUserProfile() {
        GPCUserProfile user = GPCSDK.kungfu().getCurrentUser();
        if (user == null) {
            return new GPCUserProfile(null, null, Collections.emptyList());
        }
        List<GPCUserBindingProfile> bindings = new ArrayList<>();
        for (GPCUserBindingProfile binding : user.getBindingProfiles()) {
            if (compatProxy == null || compatProxy.getSupportLoginTypes().contains(GPCLoginType.fromValue(binding.getType()))) {
                bindings.add(binding);
            }
        }
        return new GPCUserProfile(user.getUserId(), user.getLoginType(), bindings);
    }

    public void loadUser(GPCAccountManagementGuidelineListener listener) {
        loadUserFromNetwork(listener);
    }

    public void loadUserFromNetwork(GPCAccountManagementGuidelineListener listener) {
        if (GPCSDK.kungfu().getCurrentUser() == null) {
            listener.onComplete(new GPCException(GPCException.NOT_LOGGED_IN, "NOT_LOGGED_IN"), null);
        } else {
            listener.onComplete(GPCException.none(), getUserProfile());
        }
    }

    /** A dialog listing this device; closing it calls onClose. */
    public void showLoginedDevicesManagerPanel(Activity activity, GPCLoginedDeviceManagerListener listener) {
        if (GPCSDK.kungfu().getCurrentUser() == null) {
            listener.onError(new GPCException(GPCException.NOT_LOGGED_IN, "NOT_LOGGED_IN"));
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Logged-in devices")
                .setMessage(Build.MANUFACTURER + " " + Build.MODEL + " (this device, " + GPCSDK.kungfu().UDID() + ")")
                .setOnDismissListener(dialog -> listener.onClose())
                .show();
    }
}
