// Stand-in for the GPC platform SDK (account, content, billing, event collection): its servers are
// not reachable here, so it keeps accounts on this device and answers from its input.
package com.garbelix.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.garbelix.sdk.GPCSDKConstant.GPCLoginType;
import com.garbelix.sdk.accountmanagementguideline.GPCAccountManagementGuideline;
import com.garbelix.sdk.accountmanagementguideline.GPCAccountManagementGuideline.GPCAccountManagementGuidelineListener;
import com.garbelix.sdk.accountmanagementguideline.valueobject.GPCUserBindingProfile;
import com.garbelix.sdk.accountmanagementguideline.valueobject.GPCUserProfile;
import com.garbelix.sdk.blacklistedword.GPCBlackListedWord;
import com.garbelix.sdk.error.GPCException;
import com.garbelix.sdk.kit.listener.GPCOnPreparedListener;
import com.garbelix.sdk.kit.listener.GPCResultListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GPCSDK {
    private static final String TAG = "GPCSDK";
    private static final GPCSDK instance = new GPCSDK();

    private final GPCAccountManagementGuideline guideline = new GPCAccountManagementGuideline();
    private final GPCBlackListedWord blackListedWord = new GPCBlackListedWord();
    private final Map<String, GPCUserProfile> users = new HashMap<>();
    private final Map<String, List<String>> agreements = new HashMap<>();
    private Context context;
    private String gameId;
    private GPCUserProfile currentUser;
    private String lastLoginType;

    public static GPCSDK kungfu() {
        return instance;
    }

    /** Prepares the SDK for a game; a missing game id leaves it not set up. */
    public void setup(Context context, String gameId, String secretKey, GPCOnPreparedListener listener) {
        this.context = context.getApplicationContext();
        this.gameId = TextUtils.isEmpty(gameId) ? null : gameId;
        currentUser = null;
        lastLoginType = null;
        listener.onPrepared(this.gameId == null ? error(GPCException.INVALID_ARGUMENT, "GAME_ID_MISSING") : GPCException.none());
    }

    public boolean isSetup() {
        return gameId != null;
    }

    /** A random id of this installation, kept in the app's preferences. */
    public String UDID() {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("udid")) {
            prefs.edit().putString("udid", UUID.randomUUID().toString()).apply();
        }
        return prefs.getString("udid", null);
    }

    public void prepareAccountManagementGuideline(GPCOnPreparedListener listener) {
        listener.onPrepared(isSetup() ? GPCException.none() : error(GPCException.NOT_SETUP, "NOT_SETUP"));
    }

    public GPCAccountManagementGuideline getPreparedAccountManagementGuideline() {
        return guideline;
    }

    public GPCBlackListedWord getBlackListedWord() {
        return blackListedWord;
    }

    public GPCUserProfile getCurrentUser() {
        return currentUser;
    }

    public void getAppConf(GPCResultListener listener) {
        if (!isSetup()) {
            listener.onComplete(error(GPCException.NOT_SETUP, "NOT_SETUP"), null);
            return;
        }
        try {
            JSONObject conf = new JSONObject().put("gameId", gameId).put("udid", UDID())
                    .put("language", Locale.getDefault().toLanguageTag());
            listener.onComplete(GPCException.none(), conf.toString());
        } catch (JSONException e) {
            listener.onComplete(error(GPCException.INVALID_ARGUMENT, e.getMessage()), null);
        }
    }

    /** Logs in as the last account, else as a guest of this device. */
    public void quickLogin(GPCAccountManagementGuidelineListener listener) {
        login(lastLoginType == null ? "guest" : lastLoginType, listener);
    }

    /** Logs in as this device's account of that login type, created with its binding on first use. */
    public void login(String loginType, GPCAccountManagementGuidelineListener listener) {
        GPCException e = check(false);
        if (e == null && GPCLoginType.fromValue(loginType) == null) {
            e = error(GPCException.INVALID_ARGUMENT, "UNKNOWN_LOGIN_TYPE");
        }
        if (e != null) {
            listener.onComplete(e, null);
            return;
        }
        String userId = loginType + "-" + UDID();
        if (!users.containsKey(userId)) {
            users.put(userId, new GPCUserProfile(userId, loginType, Collections.singletonList(binding(loginType))));
        }
        currentUser = users.get(userId);
        lastLoginType = loginType;
        listener.onComplete(GPCException.none(), currentUser);
    }

    public void bindAccount(String loginType, GPCOnPreparedListener listener) {
        GPCException e = check(true);
        if (e == null && GPCLoginType.fromValue(loginType) == null) {
            e = error(GPCException.INVALID_ARGUMENT, "UNKNOWN_LOGIN_TYPE");
        }
        if (e == null) {
            currentUser.getBindingProfiles().add(binding(loginType));
        }
        listener.onPrepared(e == null ? GPCException.none() : e);
    }

    public void signOut(GPCOnPreparedListener listener) {
        GPCException e = check(true);
        currentUser = null;
        listener.onPrepared(e == null ? GPCException.none() : e);
    }

    /** A fresh single sign-on token of the logged-in user. */
    public void getSSOToken(String scope, GPCResultListener listener) {
        GPCException e = check(true);
        listener.onComplete(e == null ? GPCException.none() : e, e == null ? UUID.randomUUID().toString() : null);
    }

    public void agreeAgreements(List<String> ids, GPCOnPreparedListener listener) {
        GPCException e = check(true);
        if (e == null) {
            agreements.put(currentUser.getUserId(), new ArrayList<>(ids));
        }
        listener.onPrepared(e == null ? GPCException.none() : e);
    }

    /** The agreements that the logged-in user agreed to, none when no one is logged in. */
    public List<String> getAgreedAgreements() {
        List<String> ids = currentUser == null ? null : agreements.get(currentUser.getUserId());
        return ids == null ? new ArrayList<>() : ids;
    }

    /** The childhood protection panel: a dialog whose closing answers the listener. */
    public void showChildhood(Activity activity, GPCOnPreparedListener listener) {
        GPCException e = check(false);
        if (e != null) {
            listener.onPrepared(e);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Childhood protection")
                .setMessage("Play time and purchases of players under age are limited.")
                .setOnDismissListener(dialog -> listener.onPrepared(GPCException.none()))
                .show();
    }

    public boolean shouldPresentAppRating(Context context) {
        return !prefs(context).getBoolean("rated", false);
    }

    public void markRated(Context context) {
        prefs(context).edit().putBoolean("rated", true).apply();
    }

    /** No translation service can be reached here: the text comes back as it was. */
    public void translate(String text, String language, GPCResultListener listener) {
        GPCException e = check(false);
        if (e == null && TextUtils.isEmpty(text)) {
            e = error(GPCException.INVALID_ARGUMENT, "TEXT_EMPTY");
        }
        listener.onComplete(e == null ? GPCException.none() : e, e == null ? text : null);
    }

    public void initBilling(GPCOnPreparedListener listener) {
        GPCException e = check(false);
        listener.onPrepared(e == null ? GPCException.none() : e);
    }

    /** No store can be reached here, so nothing is ever paid. */
    public void purchase(Activity activity, String productId, GPCOnPreparedListener listener) {
        GPCException e = check(false);
        if (e == null && TextUtils.isEmpty(productId)) {
            e = error(GPCException.INVALID_ARGUMENT, "PRODUCT_ID_MISSING");
        }
        listener.onPrepared(e == null ? error(GPCException.NOT_PURCHASED, "NOT_PURCHASED") : e);
    }

    /** Event collection: records the event in the log. */
    public void sendEvent(JSONObject event) {
        Log.i(TAG, "event " + event);
    }

    private GPCUserBindingProfile binding(String loginType) {
        String udid = UDID();
        return new GPCUserBindingProfile(loginType, udid, loginType + " " + udid.substring(0, 8));
    }

    private GPCException check(boolean needsLogin) {
        if (!isSetup()) {
            return error(GPCException.NOT_SETUP, "NOT_SETUP");
        }
        return needsLogin && currentUser == null ? error(GPCException.NOT_LOGGED_IN, "NOT_LOGGED_IN") : null;
    }

    private static GPCException error(int code, String readableUniqueCode) {
        Log.w(TAG, readableUniqueCode);
        return new GPCException(code, readableUniqueCode);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("gpc_sdk", Context.MODE_PRIVATE);
    }
}
