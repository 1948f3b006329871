/*
 * Contract between SDKImple and a platform backend. Besides the defaulted hooks, onCreate and
 * onRequestPermissionsResult must be implemented, along with one void method per script job. Most
 * jobs take the script's raw string payload and answer later by event, not by return value.
 */
package com.jalletia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * What SDKImple forwards to the platform implementation. Lifecycle calls that an implementation
 * does not need default to doing nothing.
 */
public interface LSDKInterface {
    /**
     * LSDKGPC stores the activity and builds its helpers here, so this must run before any job
     * method.
     */
    void onCreate(Activity activity);

    default void onResume() {
    }

    default void onPause() {
    }

    default void onDestroy() {
    }

    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    default void onNewIntent(Intent intent) {
    }

    default void onRestart() {
    }

    default void onStop() {
    }

    default void onConfigurationChanged(Configuration newConfig) {
    }

    default void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    default void onSaveInstanceState(Bundle outState) {
    }

    default void onStart() {
    }

    default void onLowMemory() {
    }

    /**
     * LSDKGPC hands each result to both its permission helper and OperationsSDK.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void getAppVersion();

    /**
     * JSON carrying gameId and secretKey.
     */
    void setupGPCSDK(String data);

    /**
     * Replaces the stored character data, while updateUserContent merges into it.
     */
    void setCharacterInfo(String data);

    void loadAppConf();

    void quickLogin();

    void switchLoginInLoginView(String data);

    /**
     * Only records the login type; the login itself runs on one of the two confirm calls that
     * follow.
     */
    void switchLoginInGame(String data);

    void switchLoginWithOutBoundGPCConfirm();

    void switchLoginWithBoundGPCConfirm();

    void getSSOToken(String data);

    void agreeAgreement(String data);

    void showChildHood();

    void updateUserContent(String data);

    void loadUserProfile();

    void getUserProfile();

    void showLoginedDevicesManagerPanel();

    void bindAccount(String data);

    void serverSessionExpired();

    void getRestoreAssignedAgreements();

    void presentAppRating();

    void confirmRating();

    void confirmFeedback();

    void openTSH();

    /**
     * JSON with an int category and a string payload.
     */
    void didReceiveLinkOneMessage(String data);

    void registerRepayment();

    void contactCustomerService();

    void setSupportTSHSingleTask();

    void signoutAccount();

    void checkPostNotificationsPermission();

    void onPostPermissionNegativeClick();

    void onPostPermissionPositiveClick();

    void refreshMessage();

    void triggerMessage();

    void translate(String message);

    void blacklistedWordInit(String message);

    /**
     * JSON with scenario, scenarioCode, content and an optional payload.
     */
    void checkContent(String message);

    void payInit();

    /**
     * JSON carrying productId, which comes back in the reply.
     */
    void pay(String params);
}
