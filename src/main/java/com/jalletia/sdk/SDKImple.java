/*
 * Bridges a Cocos script layer and a native platform SDK inside an Android app. One shared
 * instance registers a set of named script events once, and each handler calls the method of the
 * same name here. Most of those methods forward to the LSDKGPC object created in init, while
 * openUrl, initAndSendEvent, pushEvent and exit are handled locally. The hosting Activity is
 * expected to call init first and then pass its lifecycle callbacks in, which reach the SDK object
 * only once it exists. dispatchEvent carries messages the other way, from native to script, and is
 * used here for the back button.
 */
package com.jalletia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.cocos.lib.JsbBridgeWrapper;
import com.jalletia.sdk.ADVendor.ADTracker;
import com.jalletia.sdk.view.WebViewActivity;
import com.jalletia.sdk.wrapper.EventCollectionHelper;

import java.lang.ref.WeakReference;

/**
 * Process-wide facade. Callers reach it through shared() rather than constructing it, so
 * registration state and the SDK object are held in one place.
 */
public class SDKImple {
    private static final String TAG = "SDKImple";

    /**
     * Held weakly so this singleton does not keep a finished Activity alive. It stays null until
     * init runs, and get() can return null after the Activity is collected.
     */
    private WeakReference<Activity> mActivity = null;
    /**
     * Guards registerMethod so script listeners are added only once per process, even if init runs
     * again for a new Activity.
     */
    private boolean bInit = false;
    /**
     * Null until loadSDKInterface runs inside init, so every forwarding method below is a silent
     * no-op before init.
     */
    private LSDKInterface sdkInstance;

    /**
     * Returns the instance from the holder class, which the JVM creates on first access without
     * explicit locking.
     */
    public static SDKImple shared() {
        return SDKImpleInstance.mInstance;
    }

    /**
     * Valid only after init. Before that mActivity is null and this call throws, and afterwards it
     * may return null once the Activity is gone.
     */
    public Activity getActivity() {
        return mActivity.get();
    }

    /**
     * Has the same precondition as getActivity: init must have run and the Activity must still be
     * reachable.
     */
    public Application getApplication() {
        return mActivity.get().getApplication();
    }

    /**
     * Wires each script-side event name to a native handler. Names must match exactly what the
     * script layer sends, because a misspelled name simply never fires.
     */
    public void registerMethod() {
        Log.d(TAG, "registerMethod");
        // Returns early on a repeat call, so handlers are not registered a second time with the
        // bridge.
        if (bInit) {
            return;
        }

        // All listeners go into the bridge's shared singleton, so every handler registered here
        // serves whichever Activity was passed to init most recently.
        JsbBridgeWrapper bridgeWrapper = JsbBridgeWrapper.getInstance();
        // For events with no payload the lambda ignores its argument. For example, a script call
        // to getAppVersion with any string still runs getAppVersion().
        bridgeWrapper.addScriptEventListener("getAppVersion", event -> {
            getAppVersion();
        });

        // Payload events pass the script's string straight through unparsed. Parsing, if any,
        // happens in the SDK object.
        bridgeWrapper.addScriptEventListener("setupGPCSDK", parameter -> setupGPCSDK(parameter));

        bridgeWrapper.addScriptEventListener("setCharacterInfo", parameter -> {
            setCharacterInfo(parameter);
        });

        bridgeWrapper.addScriptEventListener("loadAppConf", event -> {
            this.loadAppConf();
        });

        bridgeWrapper.addScriptEventListener("quickLogin", event -> {
            this.quickLogin();
        });

        bridgeWrapper.addScriptEventListener("switchLoginInLoginView", parameter -> {
            this.switchLoginInLoginView(parameter);
        });

        bridgeWrapper.addScriptEventListener("switchLoginInGame", parameter -> {
            this.switchLoginInGame(parameter);
        });

        bridgeWrapper.addScriptEventListener("switchLoginWithOutBoundGPCConfirm", event -> {
            this.switchLoginWithOutBoundGPCConfirm();
        });

        bridgeWrapper.addScriptEventListener("switchLoginWithBoundGPCConfirm", event -> {
            this.switchLoginWithBoundGPCConfirm();
        });

        bridgeWrapper.addScriptEventListener("getSSOToken", parameter -> {
            this.getSSOToken(parameter);
        });

        bridgeWrapper.addScriptEventListener("openUrl", parameter -> {
            this.openUrl(parameter);
        });

        bridgeWrapper.addScriptEventListener("agreeAgreement", parameter -> {
            this.agreeAgreement(parameter);
        });

        bridgeWrapper.addScriptEventListener("showChildHood", event -> {
            this.showChildHood();
        });

        bridgeWrapper.addScriptEventListener("updateUserContent", parameter -> {
            this.updateUserContent(parameter);
        });

        bridgeWrapper.addScriptEventListener("loadUserProfile", event -> {
            this.loadUserProfile();
        });

        bridgeWrapper.addScriptEventListener("getUserProfile", event -> {
            this.getUserProfile();
        });

        bridgeWrapper.addScriptEventListener("showLoginedDevicesManagerPanel", event -> {
            this.showLoginedDevicesManagerPanel();
        });

        bridgeWrapper.addScriptEventListener("bindAccount", parameter -> {
            this.bindAccount(parameter);
        });

        bridgeWrapper.addScriptEventListener("serverSessionExpired", event -> {
            this.serverSessionExpired();
        });

        bridgeWrapper.addScriptEventListener("getRestoreAssignedAgreements", event -> {
            this.getRestoreAssignedAgreements();
        });

        bridgeWrapper.addScriptEventListener("presentAppRating", event -> {
            this.presentAppRating();
        });

        bridgeWrapper.addScriptEventListener("confirmRating", event -> {
            this.confirmRating();
        });

        bridgeWrapper.addScriptEventListener("confirmFeedback", event -> {
            this.confirmFeedback();
        });

        bridgeWrapper.addScriptEventListener("openTSH", event -> {
            this.openTSH();
        });

        bridgeWrapper.addScriptEventListener("didReceiveLinkOneMessage", parameter -> {
            this.didReceiveLinkOneMessage(parameter);
        });

        bridgeWrapper.addScriptEventListener("registerRepayment", event -> {
            this.registerRepayment();
        });

        bridgeWrapper.addScriptEventListener("contactCustomerService", event -> {
            this.contactCustomerService();
        });

        bridgeWrapper.addScriptEventListener("setSupportTSHSingleTask", event -> {
            this.setSupportTSHSingleTask();
        });

        bridgeWrapper.addScriptEventListener("signoutAccount", event -> {
            this.signoutAccount();
        });

        bridgeWrapper.addScriptEventListener("checkPostNotificationsPermission", event -> {
            this.checkPostNotificationsPermission();
        });

        bridgeWrapper.addScriptEventListener("onPostPermissionNegativeClick", event -> {
            this.onPostPermissionNegativeClick();
        });

        bridgeWrapper.addScriptEventListener("onPostPermissionPositiveClick", event -> {
            this.onPostPermissionPositiveClick();
        });

        bridgeWrapper.addScriptEventListener("triggerMessage", event -> {
            this.triggerMessage();
        });

        bridgeWrapper.addScriptEventListener("refreshMessage", event -> {
            this.refreshMessage();
        });

        // initAndSendEvent and pushEvent are routed to EventCollectionHelper rather than the SDK
        // object, so they work even when sdkInstance is null.
        bridgeWrapper.addScriptEventListener("initAndSendEvent", param -> {
            this.initAndSendEvent(param);
        });

        bridgeWrapper.addScriptEventListener("pushEvent", param -> {
            this.pushEvent(param);
        });

        bridgeWrapper.addScriptEventListener("translate", param -> {
            this.translate(param);
        });

        bridgeWrapper.addScriptEventListener("blacklistedWordInit", param -> {
            this.blacklistedWordInit(param);
        });

        bridgeWrapper.addScriptEventListener("checkContent", param -> {
            this.checkContent(param);
        });

        // The script may send a payload here, but payInit takes none, so it is dropped.
        bridgeWrapper.addScriptEventListener("payInit", param -> {
            this.payInit();
        });

        bridgeWrapper.addScriptEventListener("pay", param -> {
            this.pay(param);
        });

        // Script-triggered exit ends the whole process; see exit().
        bridgeWrapper.addScriptEventListener("exit", param -> {
            this.exit();
        });

        // Ad tracking registers its own script events alongside these, inside the same once-only
        // guard.
        ADTracker.shared().registerMethod();
        // Set only after every listener is added.
        bInit = true;
    }

    /**
     * Sends a named event with a string payload from native code into the script layer. Callers
     * pass "" when there is no payload, as onBackPressed does.
     */
    public void dispatchEvent(String event, String parameter) {
        JsbBridgeWrapper bridgeWrapper = JsbBridgeWrapper.getInstance();
        bridgeWrapper.dispatchEventToScript(event, parameter);
    }

    /**
     * Order matters. Listeners are registered first, then the Activity is stored, and the SDK
     * object is created and given onCreate with the same Activity.
     */
    public void init(Activity activity) {
        this.registerMethod();
        // Replaced on every call, so after a second init, getActivity and openUrl use the newer
        // Activity.
        mActivity = new WeakReference<>(activity);

        // A new SDK object is created on each init call and replaces any earlier one.
        loadSDKInterface();
        // loadSDKInterface always assigns a non-null object, so this check passes whenever the
        // constructor returns.
        if (sdkInstance != null) {
            sdkInstance.onCreate(activity);
        }
    }

    /**
     * The lifecycle methods from here through onRequestPermissionsResult mirror the Activity
     * callbacks of the same name. Each is a no-op until init has created the SDK object.
     */
    public void onResume() {
        if (sdkInstance != null) {
            sdkInstance.onResume();
        }
    }

    public void onPause() {
        if (sdkInstance != null) {
            sdkInstance.onPause();
        }
    }

    public void onDestroy() {
        if (sdkInstance != null) {
            sdkInstance.onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sdkInstance != null) {
            sdkInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        if (sdkInstance != null) {
            sdkInstance.onNewIntent(intent);
        }
    }

    public void onRestart() {
        if (sdkInstance != null) {
            sdkInstance.onRestart();
        }
    }

    public void onStop() {
        if (sdkInstance != null) {
            sdkInstance.onStop();
        }
    }

    /**
     * Unlike the other lifecycle hooks, the back press is not sent to the SDK object. It goes to
     * script as "onNativeBackPressed" with an empty payload, and works even before init.
     */
    public void onBackPressed() {
        dispatchEvent("onNativeBackPressed", "");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (sdkInstance != null) {
            sdkInstance.onConfigurationChanged(newConfig);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (sdkInstance != null) {
            sdkInstance.onRestoreInstanceState(savedInstanceState);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (sdkInstance != null) {
            sdkInstance.onSaveInstanceState(outState);
        }
    }

    public void onStart() {
        if (sdkInstance != null) {
            sdkInstance.onStart();
        }
    }

    public void onLowMemory() {
        if (sdkInstance != null) {
            sdkInstance.onLowMemory();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (sdkInstance != null) {
            sdkInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The methods from here through pay share one pattern. Each forwards its call, and its string
     * payload if it has one, to the SDK object, and does nothing when sdkInstance is null.
     */
    public void getAppVersion() {
        if (sdkInstance != null) {
            sdkInstance.getAppVersion();
        }
    }

    public void setupGPCSDK(String data) {
        if (sdkInstance != null) {
            sdkInstance.setupGPCSDK(data);
        }
    }

    public void setCharacterInfo(String data) {
        if (sdkInstance != null) {
            sdkInstance.setCharacterInfo(data);
        }
    }

    public void loadAppConf() {
        if (sdkInstance != null) {
            sdkInstance.loadAppConf();
        }
    }

    /**
     * The only place the concrete SDK type is chosen. Every forwarding method depends on the
     * LSDKInterface contract, not on LSDKGPC.
     */
    private void loadSDKInterface() {
        sdkInstance = new LSDKGPC();
    }

    public void quickLogin() {
        if (sdkInstance != null) {
            sdkInstance.quickLogin();
        }
    }

    public void switchLoginInLoginView(String data) {
        if (sdkInstance != null) {
            sdkInstance.switchLoginInLoginView(data);
        }
    }

    public void switchLoginInGame(String data) {
        if (sdkInstance != null) {
            sdkInstance.switchLoginInGame(data);
        }
    }

    public void switchLoginWithOutBoundGPCConfirm() {
        if (sdkInstance != null) {
            sdkInstance.switchLoginWithOutBoundGPCConfirm();
        }
    }

    public void switchLoginWithBoundGPCConfirm() {
        if (sdkInstance != null) {
            sdkInstance.switchLoginWithBoundGPCConfirm();
        }
    }

    public void getSSOToken(String data) {
        if (sdkInstance != null) {
            sdkInstance.getSSOToken(data);
        }
    }

    /**
     * Opens the given string in WebViewActivity with the stored Activity. It does not use the SDK
     * object, so it depends on init having set mActivity.
     */
    public void openUrl(String data) {
        WebViewActivity.showActivity(mActivity.get(), data);
    }

    public void agreeAgreement(String data) {
        if (sdkInstance != null) {
            sdkInstance.agreeAgreement(data);
        }
    }

    public void showChildHood() {
        if (sdkInstance != null) {
            sdkInstance.showChildHood();
        }
    }

    public void updateUserContent(String data) {
        if (sdkInstance != null) {
            sdkInstance.updateUserContent(data);
        }
    }

    public void loadUserProfile() {
        if (sdkInstance != null) {
            sdkInstance.loadUserProfile();
        }
    }

    public void getUserProfile() {
        if (sdkInstance != null) {
            sdkInstance.getUserProfile();
        }
    }

    public void showLoginedDevicesManagerPanel() {
        if (sdkInstance != null) {
            sdkInstance.showLoginedDevicesManagerPanel();
        }
    }

    public void bindAccount(String data) {
        if (sdkInstance != null) {
            sdkInstance.bindAccount(data);
        }
    }

    public void serverSessionExpired() {
        if (sdkInstance != null) {
            sdkInstance.serverSessionExpired();
        }
    }

    public void getRestoreAssignedAgreements() {
        if (sdkInstance != null) {
            sdkInstance.getRestoreAssignedAgreements();
        }
    }

    public void presentAppRating() {
        if (sdkInstance != null) {
            sdkInstance.presentAppRating();
        }
    }

    public void confirmRating() {
        if (sdkInstance != null) {
            sdkInstance.confirmRating();
        }
    }

    public void confirmFeedback() {
        if (sdkInstance != null) {
            sdkInstance.confirmFeedback();
        }
    }

    public void openTSH() {
        if (sdkInstance != null) {
            sdkInstance.openTSH();
        }
    }

    public void didReceiveLinkOneMessage(String data) {
        if (sdkInstance != null) {
            sdkInstance.didReceiveLinkOneMessage(data);
        }
    }

    public void registerRepayment() {
        if (sdkInstance != null) {
            sdkInstance.registerRepayment();
        }
    }

    public void contactCustomerService() {
        if (sdkInstance != null) {
            sdkInstance.contactCustomerService();
        }
    }

    public void setSupportTSHSingleTask() {
        if (sdkInstance != null) {
            sdkInstance.setSupportTSHSingleTask();
        }
    }

    public void signoutAccount() {
        if (sdkInstance != null) {
            sdkInstance.signoutAccount();
        }
    }




   // push 通知
    public void checkPostNotificationsPermission() {
        if (sdkInstance != null) {
            sdkInstance.checkPostNotificationsPermission();
        }
    }
    public void onPostPermissionNegativeClick() {
        if (sdkInstance != null) {
            sdkInstance.onPostPermissionNegativeClick();
        }
    }

    public void onPostPermissionPositiveClick() {
        if (sdkInstance != null) {
            sdkInstance.onPostPermissionPositiveClick();
        }
    }


    public void  refreshMessage() {
        if (sdkInstance != null) {
            sdkInstance.refreshMessage();
        }
    }

    /**
     * Forwards the script's parameter string to the shared event collector's init.
     */
    public void initAndSendEvent(String params) {
        EventCollectionHelper.sharedInstance().init(params);
    }

    /**
     * Forwards each script event string to the shared event collector. Any ordering relative to
     * initAndSendEvent is left to EventCollectionHelper.
     */
    public void pushEvent(String event) {
        EventCollectionHelper.sharedInstance().push(event);
    }

    public void triggerMessage() {
        if (sdkInstance != null) {
            sdkInstance.triggerMessage();
        }
    }


    public void translate(String message) {
        if (sdkInstance != null) {
            sdkInstance.translate(message);
        }
    }
    public void blacklistedWordInit(String message) {
        if (sdkInstance != null) {
            sdkInstance.blacklistedWordInit(message);
        }
    }

    public void checkContent(String message) {
        if (sdkInstance != null) {
            sdkInstance.checkContent(message);
        }
    }


    public void payInit() {
        if (sdkInstance != null) {
            sdkInstance.payInit();
        }
    }

  public void pay(String params) {
        if (sdkInstance != null) {
            sdkInstance.pay(params);
        }
  }

    /**
     * Ends the app in two steps: the Activity is finished, then the process is killed.
     */
    public void exit() {
        // Requires init to have run and the Activity to still be reachable, because getActivity()
        // returns null or throws otherwise.
        getActivity().finish();
        // Terminates the JVM at once with status 0, so Activity callbacks that would follow
        // finish() may not run.
        System.exit(0);
    }


    /**
     * Holder idiom: this nested class is loaded only when shared() first touches mInstance, which
     * gives lazy, thread-safe creation.
     */
    private static class SDKImpleInstance {
        /**
         * The single instance for the process. The constructor is the implicit default one.
         */
        private static final SDKImple mInstance = new SDKImple();
    }
}
