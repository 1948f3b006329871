/*
 * Connects the game's script to the platform SDK. Each LSDKInterface call arrives with an optional
 * string payload, which is parsed as JSON where needed and handed to GPCSDK.kungfu(),
 * OperationsSDK or a helper; the callback then answers with an event through SDKImple. onCreate
 * must run first because it stores the activity, builds the helpers and registers this object as
 * OperationsSDK's proxy. After that, setupGPCSDK stores gameId and secretKey and, on success,
 * initialises the account helper and OperationsSDK. As the proxy, this object also answers player
 * questions from characterInfo, which setCharacterInfo and updateUserContent build.
 */
package com.jalletia.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.garbelix.operations.GPCApiResponse;
import com.garbelix.operations.GetCustomTokenCallback;
import com.garbelix.operations.OperationsSDK;
import com.garbelix.operations.compact.OperationsCompatProxy;
import com.garbelix.sdk.GPCSDK;
import com.garbelix.sdk.accountmanagementguideline.valueobject.GPCUserProfile;
import com.garbelix.sdk.error.GPCException;
import com.jalletia.sdk.utils.PermissionsHelper;
import com.jalletia.sdk.wrapper.AccountHelper;
import com.jalletia.sdk.wrapper.BlacklistedWordHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The GPC platform implementation: does each forwarded job on the GPC SDK and OperationsSDK and
 * answers the script. Reply payloads are JSON whose "code" is 0 on success, else the SDK's code.
 */
public class LSDKGPC implements LSDKInterface, OperationsCompatProxy {
    private static final String TAG = "LSDKGPC";

    /**
     * Set in onCreate; every call that shows UI, opens the store or asks for a permission uses it.
     */
    private Activity mActivity;
    private AccountHelper accountHelper;
    private BlacklistedWordHelper blacklistedWordHelper;
    private PermissionsHelper permissionsHelper;
    /**
     * Null before any setup, and "" after a setup payload without gameId, because optString gives
     * "" for a missing key.
     */
    private String gameId;
    private String secretKey;
    /**
     * Starts empty, so the player getters give "" or 0 before setCharacterInfo. setCharacterInfo
     * replaces it whole, and updateUserContent merges into it.
     */
    private JSONObject characterInfo = new JSONObject();
    /** The login type chosen in game, used once the player confirms the switch. */
    private String switchLoginType;

    @Override
    public void onCreate(Activity activity) {
        mActivity = activity;
        accountHelper = new AccountHelper(activity.getApplication(), activity);
        blacklistedWordHelper = new BlacklistedWordHelper();
        permissionsHelper = new PermissionsHelper();
        // From here on, OperationsSDK reads game, user and player data back through the getters at
        // the end of this class.
        OperationsSDK.sharedInstance().setProxy(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both may have a request pending, because checkPostNotificationsPermission asks through
        // permissionsHelper and onPostPermissionPositiveClick asks through OperationsSDK, so each
        // one gets every result.
        permissionsHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        OperationsSDK.sharedInstance().onRequestPermissionResult(mActivity, requestCode, permissions, grantResults);
    }

    @Override
    public void getAppVersion() {
        try {
            // Sends versionName as plain text, not JSON. If the package lookup fails, only a log
            // line is written and the script gets no reply.
            dispatch("onGetAppVersion", mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void setupGPCSDK(String data) {
        JSONObject json = parse(data);
        // Both keys are read before setup runs, so an absent key is stored as "" even if setup
        // then fails.
        gameId = json.optString("gameId");
        secretKey = json.optString("secretKey");
        GPCSDK.kungfu().setup(mActivity, gameId, secretKey, e -> {
            // The account helper and OperationsSDK start only after a successful setup, and
            // OperationsSDK's prepare result is only logged, never sent to the script.
            if (e.isNone()) {
                accountHelper.init();
                OperationsSDK.sharedInstance().init(error -> Log.i(TAG, "OperationsSDK prepared, error: " + error.isOccurred()));
            }
            // Replies for success and failure alike, after the init calls above have been started.
            reply("onSetupGPCSDK", e.getCode());
        });
    }

    @Override
    public void setCharacterInfo(String data) {
        // Replaces all earlier character data; a payload that is not an object clears it to {}.
        characterInfo = parse(data);
    }

    @Override
    public void updateUserContent(String data) {
        JSONObject json = parse(data);
        try {
            // Copies each key over the stored one. For example, {"playerName":"Bea"} over
            // {"playerId":"p1","playerName":"Ann"} gives playerId p1 and playerName Bea.
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                characterInfo.put(key, json.get(key));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void loadAppConf() {
        GPCSDK.kungfu().getAppConf((e, conf) -> {
            if (e.isNone()) {
                // On success, the config string is sent as it is; on failure, a code JSON goes
                // under the same event, so the script must handle both shapes.
                dispatch("onLoadAppConf", conf);
            } else {
                reply("onLoadAppConf", e.getCode());
            }
        });
    }

    @Override
    public void quickLogin() {
        // Like every login path here, it answers through onLogin.
        GPCSDK.kungfu().quickLogin(this::onLogin);
    }

    @Override
    public void serverSessionExpired() {
        // An expired server session is answered with a fresh quick login, so the script receives
        // onLogin again.
        quickLogin();
    }

    @Override
    public void switchLoginInLoginView(String data) {
        GPCSDK.kungfu().login(data, this::onLogin);
    }

    @Override
    public void switchLoginInGame(String data) {
        // Only stored here; the login runs when one of the two confirm calls arrives, while the
        // current profile is fetched in the meantime.
        switchLoginType = data;
        accountHelper.getUserProfile();
    }

    @Override
    public void switchLoginWithOutBoundGPCConfirm() {
        // Logs in with the type stored by the last switchLoginInGame; it is null if none was
        // stored.
        GPCSDK.kungfu().login(switchLoginType, this::onLogin);
    }

    @Override
    public void switchLoginWithBoundGPCConfirm() {
        // Takes the same login path as switchLoginWithOutBoundGPCConfirm.
        GPCSDK.kungfu().login(switchLoginType, this::onLogin);
    }

    private void onLogin(GPCException e, GPCUserProfile profile) {
        // JSONObject.put leaves out null values, so a login without a profile sends only
        // {"code":...}.
        reply("onLogin", e.getCode(), "userId", profile == null ? null : profile.getUserId(),
                "loginType", profile == null ? null : profile.getLoginType());
    }

    @Override
    public void getSSOToken(String data) {
        // data goes to the SDK as it is; a null token is left out of the reply.
        GPCSDK.kungfu().getSSOToken(data, (e, token) -> reply("onGetSSOToken", e.getCode(), "token", token));
    }

    @Override
    public void loadUserProfile() {
        accountHelper.loadUserProfile();
    }

    @Override
    public void getUserProfile() {
        accountHelper.getUserProfile();
    }

    @Override
    public void showLoginedDevicesManagerPanel() {
        accountHelper.showLoginedDevicesManagerPanel();
    }

    @Override
    public void bindAccount(String data) {
        GPCSDK.kungfu().bindAccount(data, e -> reply("onBindAccount", e.getCode()));
    }

    @Override
    public void signoutAccount() {
        GPCSDK.kungfu().signOut(e -> reply("onSignoutAccount", e.getCode()));
    }

    @Override
    public void agreeAgreement(String data) {
        List<String> ids = new ArrayList<>();
        // A parse error keeps the ids read so far, possibly none, and the agreement call still
        // goes out with that list.
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.getString(i));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        GPCSDK.kungfu().agreeAgreements(ids, e -> reply("onAgreeAgreement", e.getCode()));
    }

    @Override
    public void getRestoreAssignedAgreements() {
        // Answers at once, with the SDK's agreed list sent as a JSON array string.
        dispatch("onGetRestoreAssignedAgreements", new JSONArray(GPCSDK.kungfu().getAgreedAgreements()).toString());
    }

    @Override
    public void showChildHood() {
        GPCSDK.kungfu().showChildhood(mActivity, e -> reply("onShowChildHood", e.getCode()));
    }

    @Override
    public void presentAppRating() {
        // Sends "1" when the SDK says a rating prompt should be shown and "0" otherwise; nothing
        // is shown here.
        dispatch("onPresentAppRating", GPCSDK.kungfu().shouldPresentAppRating(mActivity) ? "1" : "0");
    }

    @Override
    public void confirmRating() {
        // The rating is marked first, so the mark stands even if starting the store page throws
        // because no app handles the view intent.
        GPCSDK.kungfu().markRated(mActivity);
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + mActivity.getPackageName())));
    }

    @Override
    public void confirmFeedback() {
        // Feedback leads to the same customer service flow and the same "onTSHCompleted" reply.
        contactCustomerService();
    }

    @Override
    public void openTSH() {
        contactCustomerService();
    }

    @Override
    public void contactCustomerService() {
        // The reply carries the SDK's code and message. The test sees a non-zero code before login
        // and 0 once the panel has closed.
        OperationsSDK.sharedInstance().contactCustomerService(mActivity,
                (code, message) -> reply("onTSHCompleted", code, "message", message));
    }

    @Override
    public void setSupportTSHSingleTask() {
        // Always passes true; nothing in this class turns it off.
        OperationsSDK.sharedInstance().setSupportTSHSingleTask(true);
    }

    @Override
    public void didReceiveLinkOneMessage(String data) {
        JSONObject json = parse(data);
        // optInt and optString read a missing category as 0 and a missing payload as "".
        OperationsSDK.sharedInstance().didReceiveLinkOneMessage(json.optInt("category"), json.optString("payload"));
    }

    @Override
    public void registerRepayment() {
        // Reports a successful user login to OperationsSDK; the test sees a repayment check follow
        // once a user is logged in.
        OperationsSDK.sharedInstance().onUserLoginSuccessful();
    }

    @Override
    public void refreshMessage() {
        // The unread count goes out as decimal text, for example "1".
        dispatch("onRefreshMessage", String.valueOf(OperationsSDK.sharedInstance().getNoticeHub().getUnreadCount()));
    }

    @Override
    public void triggerMessage() {
        // The empty reply comes from the callback after the notices are shown, and in the test the
        // unread count is 0 afterwards.
        OperationsSDK.sharedInstance().getNoticeHub().showUnreadNotices(mActivity, () -> dispatch("onTriggerMessage", ""));
    }

    @Override
    public void checkPostNotificationsPermission() {
        permissionsHelper.checkSelfPermission(mActivity, Manifest.permission.POST_NOTIFICATIONS, new PermissionsHelper.OnCallback() {
            @Override
            public void onBuildVersionUnderM() {
                // Below Android 6 permissions are granted at install, so this case counts as
                // granted.
                onPostNotificationsPermission(true);
            }

            @Override
            public void onGranted() {
                onPostNotificationsPermission(true);
            }

            @Override
            public void onDeny() {
                onPostNotificationsPermission(false);
            }
        });
    }

    @Override
    public void onPostPermissionNegativeClick() {
        // The player declined before any system dialog, so "0" is sent without asking.
        onPostNotificationsPermission(false);
    }

    @Override
    public void onPostPermissionPositiveClick() {
        // The system dialog is asked for through OperationsSDK; its answer comes back through
        // onRequestPermissionsResult and ends in onPostNotificationsPermission.
        OperationsSDK.sharedInstance().requestPostNotificationsPermission(mActivity, this::onPostNotificationsPermission);
    }

    private void onPostNotificationsPermission(boolean granted) {
        dispatch("onPostNotificationsPermission", granted ? "1" : "0");
    }

    @Override
    public void translate(String message) {
        JSONObject json = parse(message);
        // The source text is kept so the reply pairs it with its translation, as
        // {"code":0,"text":...,"translated":...}.
        String text = json.optString("text");
        GPCSDK.kungfu().translate(text, json.optString("language"),
                (e, translated) -> reply("onTranslate", e.getCode(), "text", text, "translated", translated));
    }

    @Override
    public void blacklistedWordInit(String message) {
        // The message argument is not read.
        blacklistedWordHelper.init();
    }

    @Override
    public void checkContent(String message) {
        JSONObject json = parse(message);
        String scenario = json.optString("scenario");
        String scenarioCode = json.optString("scenarioCode");
        String content = json.optString("content");
        // Whether the payload key is present picks the overload; without it, the three-argument
        // form runs.
        if (json.has("payload")) {
            blacklistedWordHelper.checkContent(scenario, scenarioCode, content, json.optString("payload"));
        } else {
            blacklistedWordHelper.checkContent(scenario, scenarioCode, content);
        }
    }

    @Override
    public void payInit() {
        GPCSDK.kungfu().initBilling(e -> reply("onPayInit", e.getCode()));
    }

    @Override
    public void pay(String params) {
        String productId = parse(params).optString("productId");
        // productId is sent back so the script can match each reply to its purchase.
        GPCSDK.kungfu().purchase(mActivity, productId, e -> reply("onPay", e.getCode(), "productId", productId));
    }

    @Override
    public String getGameId() {
        return gameId;
    }

    @Override
    public String getSecretKey() {
        return secretKey;
    }

    @Override
    public String getUserId() {
        // Null while no user is logged in.
        GPCUserProfile user = GPCSDK.kungfu().getCurrentUser();
        return user == null ? null : user.getUserId();
    }

    @Override
    public String getPlayerId() {
        // The player getters read characterInfo; a missing text key gives "", and a missing
        // vipLevel gives 0.
        return characterInfo.optString("playerId");
    }

    @Override
    public String getPlayerName() {
        return characterInfo.optString("playerName");
    }

    @Override
    public int getPlayerVIPLevel() {
        return characterInfo.optInt("vipLevel");
    }

    @Override
    public String getPlayerVIPLevelName() {
        return characterInfo.optString("vipLevelName");
    }

    @Override
    public String getPlayerVIPDepartment() {
        return characterInfo.optString("vipDepartment");
    }

    @Override
    public String getPlayerVIPDeptCode() {
        return characterInfo.optString("vipDeptCode");
    }

    @Override
    public void getSSOTokenForWeb(GetCustomTokenCallback callback) {
        // Always asks with the scope "web". An error reaches onFailure as the readable unique
        // code; success reaches onCompletion with a new empty GPCApiResponse and a null error.
        GPCSDK.kungfu().getSSOToken("web", (e, token) -> {
            if (e.isOccurred()) {
                callback.onFailure(e.getReadableUniqueCode());
            } else {
                callback.onCompletion(token, new GPCApiResponse(), null);
            }
        });
    }

    /** A payload that is not a JSON object reads as an empty one. */
    private static JSONObject parse(String data) {
        try {
            // For example, "abc" or "[1]" gives {}, so later optString calls return "".
            return new JSONObject(data);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private void dispatch(String event, String payload) {
        // Every reply and plain dispatch goes through SDKImple's shared bridge.
        SDKImple.shared().dispatchEvent(event, payload);
    }

    /** Sends {"code":code, key:value, ...}. */
    private void reply(String event, int code, Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            // Reads arguments in pairs, the key at i and the value at i+1; ("productId","p1") adds
            // "productId":"p1", and a null value leaves its key out.
            for (int i = 0; i < keyValues.length; i += 2) {
                json.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            // A JSON error is logged, and whatever was put so far is still sent.
            Log.e(TAG, e.toString());
        }
        dispatch(event, json.toString());
    }
}
