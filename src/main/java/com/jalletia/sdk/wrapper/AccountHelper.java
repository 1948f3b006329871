/*
 * Wraps the account management guideline. init prepares it; getUserProfile reads the prepared
 * profile and loadUserFromNetwork refreshes it, and both end in showUserProfile. showUserProfile
 * condenses the profile and its bindings into a UserProfileVO and dispatches it as
 * "onGetUserProfile". Guest bindings are classified against this device's UDID, and closing the
 * logged-in devices panel reloads the profile. The last constructed instance is kept as the shared
 * static instance.
 */
package com.jalletia.sdk.wrapper;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.garbelix.sdk.GPCSDK;
import com.garbelix.sdk.GPCSDKConstant;
import com.garbelix.sdk.account.devices.manager.listener.GPCLoginedDeviceManagerListener;
import com.garbelix.sdk.accountmanagementguideline.GPCAccountManagementGuideline;
import com.garbelix.sdk.accountmanagementguideline.valueobject.GPCUserBindingProfile;
import com.garbelix.sdk.accountmanagementguideline.valueobject.GPCUserProfile;
import com.garbelix.sdk.error.GPCException;
import com.garbelix.sdk.kit.listener.GPCOnPreparedListener;
import com.jalletia.sdk.SDKImple;
import com.jalletia.sdk.VO.UserProfileVO;

import java.util.List;

public class AccountHelper extends BaseHelper {

    private static final String TAG = "AccountHelper";
    private final Activity mActivity;
    private Application mApplication;

    /**
     * Set by the constructor, so sharedInstance returns null until an AccountHelper is created and
     * returns the newest one afterwards.
     */
    private static AccountHelper instance;

    public static synchronized AccountHelper sharedInstance() {
        return instance;
    }

    public AccountHelper(Application application, Activity activity) {
        this.mApplication = application;
        this.mActivity = activity;
        instance = this;
    }

    /**
     * Prepare the account management guideline.
     */
    public void init() {

        // Only logs the outcome; no event is dispatched either way.
        GPCSDK.kungfu().prepareAccountManagementGuideline(new GPCOnPreparedListener() {
            @Override
            public void onPrepared(GPCException e) {
                if (e.isOccurred()) {
                    Log.d(TAG, e.toString());
                } else {
                    Log.d(TAG, "AccountHelper Prepared");
                }
            }
        });
    }

    public void getUserProfile() {
        // Synchronous: reads whatever profile the prepared guideline holds and dispatches it
        // without a network call.
        GPCUserProfile profile = GPCSDK.kungfu().getPreparedAccountManagementGuideline().getUserProfile();
        showUserProfile(profile);
    }

    public void loadUserProfile() {
        // The compat proxy is set before each load, here and in loadUserFromNetwork.
        GPCSDK.kungfu().getPreparedAccountManagementGuideline().setCompatProxy(new GPCAccountManagerGuidelineSupportTypeCompatProxy());
        GPCSDK.kungfu().getPreparedAccountManagementGuideline().loadUser(new GPCAccountManagementGuideline.GPCAccountManagementGuidelineListener() {
            @Override
            public void onComplete(GPCException exception, GPCUserProfile profile) {
                // Unlike loadUserFromNetwork, a success here only logs and does not dispatch the
                // profile.
                if (exception.isNone()) {
                    Log.d(TAG, "loadUserProfile succ ");
                } else {
                    Log.d(TAG, "loadUserProfile fail error code:" + exception.getReadableUniqueCode()
                            + " " + exception.getUnderlyingException().getCode());
                }
            }
        });
    }

    /**
     * The ordinals 0, 1 and 2 are sent as guest_bind_state, so reordering the constants changes
     * the dispatched values.
     */
    public enum GuestBindState {
        NONE,
        BIND_CURRENT_DEVICE,
        BIND_NO_CURRENT_DEVICE
    };

    public GuestBindState getGuestBindingStatus(GPCUserProfile profile) {
        List<GPCUserBindingProfile> bindingProfiles = profile.getBindingProfiles();
        GuestBindState guestBindState = GuestBindState.NONE;
        // First pass: any guest binding whose key equals a non-empty UDID yields
        // BIND_CURRENT_DEVICE.
        for (int i = 0; i < bindingProfiles.size(); i++) {
            GPCUserBindingProfile bindingProfile = bindingProfiles.get(i);
            if (bindingProfile.getType().equals("guest")) {
                // a guest binding whose key is this device's UDID belongs to the current device
                String key = bindingProfile.getKey();
                String udid = GPCSDK.kungfu().UDID();
                if (!TextUtils.isEmpty(udid) && key.equals(udid)) {
                    guestBindState = GuestBindState.BIND_CURRENT_DEVICE;
                }
            }
        }

        // The second pass runs only when the first found no match, and any guest binding then
        // yields BIND_NO_CURRENT_DEVICE. For example, guest keys A and B give BIND_CURRENT_DEVICE
        // with UDID B and BIND_NO_CURRENT_DEVICE with UDID C; no guest binding gives NONE.
        if (guestBindState == GuestBindState.NONE) {
            for (int i = 0; i < bindingProfiles.size(); i++) {
                GPCUserBindingProfile bindingProfile = bindingProfiles.get(i);
                if (bindingProfile.getType().equals("guest")) {
                    guestBindState = GuestBindState.BIND_NO_CURRENT_DEVICE;
                }
            }
        }
        return guestBindState;
    }

    /**
     * open Devices List Panel
     */
    public void showLoginedDevicesManagerPanel() {
        // The panel is shown on mActivity's UI thread but attached to the activity from
        // SDKImple.shared(). Closing it reloads the profile from the network, which dispatches a
        // fresh onGetUserProfile on success.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GPCSDK.kungfu().getPreparedAccountManagementGuideline().showLoginedDevicesManagerPanel(SDKImple.shared().getActivity(), new GPCLoginedDeviceManagerListener() {
                    @Override
                    public void onClose() {
                        loadUserFromNetwork();
                    }

                    @Override
                    public void onError(GPCException exception) {
                        Log.d(TAG, "showLoginedDevicesManagerPanel fail error code:" + exception.getReadableUniqueCode()
                                + " " + exception.getUnderlyingException().getCode());
                    }
                });
            }
        });
    }

    public void loadUserFromNetwork() {
        GPCSDK.kungfu().getPreparedAccountManagementGuideline().setCompatProxy(new GPCAccountManagerGuidelineSupportTypeCompatProxy());
        GPCSDK.kungfu().getPreparedAccountManagementGuideline().loadUserFromNetwork(new GPCAccountManagementGuideline.GPCAccountManagementGuidelineListener() {
            @Override
            public void onComplete(GPCException exception, GPCUserProfile profile) {
                if (exception.isNone()) {
                    showUserProfile(profile);
                } else {
                    Log.d(TAG, "loadUserFromNetwork fail error code:" + exception.getReadableUniqueCode()
                            + " " + exception.getUnderlyingException().getCode());
                }
            }
        });
    }

    /**
     * Returns the last binding whose type equals the login type's string value, because the loop
     * does not stop at the first match; returns null when none matches.
     */
    private GPCUserBindingProfile getBindMessage(List<GPCUserBindingProfile> bindingProfiles, GPCSDKConstant.GPCLoginType loginType) {
        GPCUserBindingProfile result = null;
        for (int i = 0; i < bindingProfiles.size(); i++) {
            GPCUserBindingProfile bindingProfile = bindingProfiles.get(i);
            if (bindingProfile.getType().equals(GPCSDKConstant.GPCLoginType.getLoginTypeValue(loginType))) {
                result = bindingProfile;
            }
        }

        return result;
    }

    private void showUserProfile(GPCUserProfile profile) {
        UserProfileVO vo = new UserProfileVO();

        vo.gpcId = profile.getUserId();
        vo.loginType = profile.getLoginType();
        // is_safe starts at 0 and becomes 1 when either a Google Play or a GPC account binding
        // exists.
        vo.is_safe = 0;

        GuestBindState guestBindState = getGuestBindingStatus(profile);
        vo.guest_bind_state = guestBindState.ordinal();

        List<GPCUserBindingProfile> bindingProfiles = profile.getBindingProfiles();

        GPCUserBindingProfile googleAppleBindingProfile = getBindMessage(bindingProfiles, GPCSDKConstant.GPCLoginType.GOOGLE_PLAY);
        if (null != googleAppleBindingProfile) {
            String displayName = googleAppleBindingProfile.getDisplayName();
            // A missing display name becomes an empty string; when the binding is absent, the
            // account field is left unset and only the state is 0.
            vo.google_apple_account = displayName == null ? "" : displayName;
            vo.google_apple_bind_state = 1;
            vo.is_safe = 1;
        } else {
            vo.google_apple_bind_state = 0;
        }

        GPCUserBindingProfile gpcBindingProfile = getBindMessage(bindingProfiles, GPCSDKConstant.GPCLoginType.GPC_ACCOUNT);
        if (null != gpcBindingProfile) {
            String displayName = gpcBindingProfile.getDisplayName();
            vo.gpc_account = displayName == null ? "" : displayName;
            vo.gpc_bind_state = 1;
            vo.is_safe = 1;
        } else {
            vo.gpc_bind_state = 0;
        }

        // The payload is whatever UserProfileVO.toString produces from the fields set above.
        dispatchEvent("onGetUserProfile", vo.toString());
    }
}
