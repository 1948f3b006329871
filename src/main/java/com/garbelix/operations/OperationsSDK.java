/*
 * A single shared facade that builds the feature modules once in its constructor: ticket hybrid,
 * live chat, prime membership, game community and notice hub. It then fans incoming messages,
 * notifications and settings out to them. Callers get it through sharedInstance, register an
 * OperationsCompatProxy with setProxy, and call init or initWithConfig, which restarts
 * ModulesManager and runs the slow setup on a background task before telling the listener. Feature
 * accessors and broadcasts only log an error when init has not been called; they still go ahead.
 * Contacting customer service fetches a web SSO token through the proxy and builds a user profile
 * before launching the ticket service.
 */
package com.garbelix.operations;

import android.app.Activity;
import android.app.Application;

import com.garbelix.gamecommunity.GameCommunity;
import com.garbelix.gamecommunity.extended.GameCommunityImpl;
import com.garbelix.livechat.LiveChat;
import com.garbelix.livechat.extended.LiveChatImpl;
import com.garbelix.noticehub.GPCNoticeHub;
import com.garbelix.noticehub.extended.GPCNoticeHubImpl;
import com.garbelix.noticehub.extended.NoticeHubModule;
import com.garbelix.noticehub.extended.UOPS;
import com.garbelix.operations.base.CompatProxyManager;
import com.garbelix.operations.base.RunningTimeConfiguration;
import com.garbelix.operations.compact.OperationsCompatProxy;
import com.garbelix.operations.listener.ContactCustomerServiceListener;
import com.garbelix.operations.migrate.Configuration;
import com.garbelix.operations.migrate.error.GPCException;
import com.garbelix.operations.migrate.familyurl.FamilyUrlManager;
import com.garbelix.operations.migrate.utils.SDKTask;
import com.garbelix.operations.migrate.utils.modules.ModulesManager;
import com.garbelix.operations.migrate.utils.modules.OPSI18N;
import com.garbelix.operations.permision.GPCEasyPermission;
import com.garbelix.operations.permision.PermissionsController;
import com.garbelix.operations.permision.listener.OnRequestPermissionResultListener;
import com.garbelix.operations.permision.ui.GPCPermissionUIConfiguration;
import com.garbelix.operations.permision.ui.GPCPermissionUIMode;
import com.garbelix.operations.utils.LogUtils;
import com.garbelix.operations.utils.SDKVersion;
import com.garbelix.primemembership.PrimeMembership;
import com.garbelix.primemembership.extended.PrimeMembershipImpl;
import com.garbelix.tsh.TSHybrid;
import com.garbelix.tsh.base.TSHybridModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OperationsSDK {
    private static final String TAG = "OperationsSDK";

    /**
     * Created lazily by sharedInstance; the public constructor can still make further, unshared
     * instances.
     */
    private static OperationsSDK sInstance;

    /**
     * Filled in the constructor in a fixed order (TSHybridModule, live chat, prime membership,
     * game community, notice hub module), and every broadcast visits modules in that order.
     */
    protected List<OperationsSDKModule> modules = new ArrayList<>();

    protected TSHybrid tsHybrid;
    protected LiveChat liveChat;
    protected GameCommunity gameCommunity;
    protected PrimeMembership primeMembership;
    protected NoticeHubModule noticeHubModule;
    protected GPCNoticeHub noticeHub;

    protected SDKVersion version;
    /**
     * Set to true as soon as initWithConfig has scheduled its background task, so true means
     * initialization has started, not that it has finished.
     */
    private boolean isInit = false;
    /**
     * Defaults to true and is read only when requestPostNotificationsPermission builds its UI
     * configuration.
     */
    private boolean noAskedNotificationUIEnable = true;

    public OperationsSDK()
    {
        version = new SDKVersion("v1.29.1", 223);
        LogUtils.i(TAG, "OperationsSDK :" + version.getCodebaseVersionName());

        modules.clear();

        // The TSHybrid kept in this field is a separate object from the TSHybridModule added to
        // the broadcast list on the next line.
        tsHybrid = new TSHybrid();
        modules.add(new TSHybridModule());

        liveChat = new LiveChatImpl();
        // Each implementation object is both the public feature interface and an
        // OperationsSDKModule, which is why it is cast before being added.
        modules.add((LiveChatImpl)liveChat);

        primeMembership = new PrimeMembershipImpl();
        modules.add((PrimeMembershipImpl)primeMembership);

        gameCommunity = new GameCommunityImpl();
        modules.add((GameCommunityImpl)(gameCommunity));

        noticeHubModule = new NoticeHubModule();
        // The notice hub module is registered with the UOPS singleton before its hub is attached;
        // UOPS.isInit later decides which launch path customer service takes.
        UOPS.sharedInstance().setNoticeHubModule(this.noticeHubModule);

        noticeHub = new GPCNoticeHubImpl();
        noticeHubModule.setNoticeHub((GPCNoticeHubImpl) this.noticeHub);
        modules.add(noticeHubModule);
    }

    /**
     * Only logs; callers carry on and return their fields even before initialization.
     */
    private void initJudge()
    {
        if (!isInit) {
            LogUtils.e(TAG, "OperationsSDK not init");
        }
    }

    /**
     * Synchronized so that concurrent first calls still create exactly one instance.
     */
    public static synchronized OperationsSDK sharedInstance()
    {
        if (sInstance == null)
        {
            sInstance = new OperationsSDK();
        }
        return sInstance;
    }

    /**
     * Same as the payload variant with a null payload.
     */
    public void contactCustomerService(Activity activity, ContactCustomerServiceListener contactCustomerServiceListener) {
        contactCustomerServiceWithPayload(activity, null, contactCustomerServiceListener);
    }

    public void contactCustomerServiceWithPayload(final Activity activity,
                                                  final Map<String, String> payload,
                                                  final ContactCustomerServiceListener contactCustomerServiceListener) {
        // The proxy is looked up once, and the callback below reads the player fields from that
        // same proxy when the token arrives.
        final OperationsCompatProxy proxy = CompatProxyManager.sharedInstance().getProxy();
        proxy.getSSOTokenForWeb(new GetCustomTokenCallback() {
            // Builds the user profile from the token plus the proxy's player id, user id, name,
            // VIP level and name, department and department code.
            public void onCompletion(String token, GPCApiResponse gpcApiResponse, OperationsCompatError error) {
                OperationsSDKUserInfo userInfo = new OperationsSDKUserInfo();
                userInfo.setCustomToken(token);
                userInfo.setPid(proxy.getPlayerId());
                userInfo.setUid(proxy.getUserId());
                userInfo.setDisplayName(proxy.getPlayerName());
                OperationsSDKVIPLevel vipLevel = new OperationsSDKVIPLevel();
                vipLevel.setLevel(proxy.getPlayerVIPLevel());
                vipLevel.setName(proxy.getPlayerVIPLevelName());
                userInfo.setVipLevel(vipLevel);
                userInfo.setDepartment(proxy.getPlayerVIPDepartment());
                userInfo.setVipDeptCode(proxy.getPlayerVIPDeptCode());
                // When UOPS is initialized the ticket service is launched without the activity;
                // otherwise the caller's activity is passed so the launch can use it.
                if (UOPS.sharedInstance().isInit()) {
                    LogUtils.i(TAG, "UOPS isInit");
                    tsHybrid.launch(GameInfoManager.sharedManager().getGameId(), GameInfoManager.sharedManager().getPlatform(), userInfo, payload, contactCustomerServiceListener);
                } else {
                    LogUtils.i(TAG, "UOPS not init");
                    tsHybrid.launch(GameInfoManager.sharedManager().getGameId(), GameInfoManager.sharedManager().getPlatform(), userInfo, payload, activity, contactCustomerServiceListener);
                }
            }

            public void onFailure(String message) {
                // A token failure never launches the ticket service; the listener gets code 1005
                // instead.
                contactCustomerServiceListener.onTSHCompleted(1005, "Get player info error");
            }
        });
    }

    /**
     * Returns true if any module handled the message. Because |= does not short-circuit, every
     * module is called even after one returns true, and an exception from one module is logged so
     * the rest still run.
     */
    public boolean didReceiveLinkOneMessage(int category, String payload) {
        LogUtils.i(TAG, "didReceiveLinkOneMessage");
        LogUtils.i(TAG, "category:" + category + ", payload:" + payload);
        boolean result = false;

        initJudge();
        for (OperationsSDKModule module : modules)
        {
            try
            {
                result |= module.didReceiveLinkOneMessage(category, payload);
            }
            catch (Exception e)
            {
                LogUtils.e(TAG, "", e);
            }
        }

        return result;
    }

    /**
     * Same fan-out as didReceiveLinkOneMessage, for a JSON notification payload.
     */
    public boolean didReceiveRemoteNotifications(Application application, JSONObject userInfo, OperationsSDKNotificationConfig gameConfig) {
        LogUtils.i(TAG, "didReceiveRemoteNotifications JSONObject");
        boolean result = false;

        initJudge();
        for (OperationsSDKModule module : modules)
        {
            try
            {
                result |= module.didReceiveRemoteNotifications(application, userInfo, gameConfig);
            }
            catch (Exception e)
            {
                LogUtils.e(TAG, "", e);
            }
        }

        return result;
    }

    /**
     * Map-payload variant of the JSON overload, with the same OR-of-all-modules result.
     */
    public boolean didReceiveRemoteNotifications(Application application, Map<String, String> userInfo, OperationsSDKNotificationConfig gameConfig) {
        LogUtils.i(TAG, "didReceiveRemoteNotifications Map");
        boolean result = false;

        initJudge();
        for (OperationsSDKModule module : modules)
        {
            try
            {
                result |= module.didReceiveRemoteNotifications(application, userInfo, gameConfig);
            }
            catch (Exception e)
            {
                LogUtils.e(TAG, "", e);
            }
        }

        return result;
    }

    public GameCommunity gameCommunity() {
        LogUtils.d(TAG, "gameCommunity");
        initJudge();
        return gameCommunity;
    }

    public OPSI18N getI18N() {
        return ModulesManager.getI18N();
    }

    public GPCNoticeHub getNoticeHub() {
        return noticeHub;
    }

    public PermissionsController getPermissionsController() {
        // Returns a new controller on each call; nothing is cached.
        return new PermissionsController();
    }

    public SDKVersion getVersion() {
        return version;
    }

    public String getVersionName() {
        return version.getGeneralName();
    }

    public void init(OPSOnPreparedListener onPreparedListener) {
        initWithConfig(null, onPreparedListener);
    }

    /**
     * Synchronized so that two init calls on the same instance do not interleave. A second call
     * tears ModulesManager down and recreates it, so for example calling init twice leads to
     * onDestroy, then onCreate and a second background setup.
     */
    public synchronized void initWithConfig(String conficTxt, final OPSOnPreparedListener onPreparedListener) {
        LogUtils.i(TAG, "initWithConfig");

        if (isInit) {
            LogUtils.d(TAG, "OperationsSDK is inited");
            ModulesManager.onDestroy();
            isInit = false;
        }

        ModulesManager.onCreate();

        Configuration config = new Configuration();
        config.setFamilyConfTxt(conficTxt);
        // Resolves the proxy on each call rather than at init time, so a proxy set later is seen;
        // returns null while none is set.
        config.setProxy(new Configuration.ConfigurationProxy() {
            public String getGameId() {
                if (CompatProxyManager.sharedInstance().getProxy() == null) {
                    return null;
                }
                return CompatProxyManager.sharedInstance().getProxy().getGameId();
            }

            public String getSecretKey() {
                if (CompatProxyManager.sharedInstance().getProxy() == null) {
                    return null;
                }
                return CompatProxyManager.sharedInstance().getProxy().getSecretKey();
            }
        });

        // Reads the application from the static OperationsSDKApplication.sApplication, so that
        // field must already hold the application.
        ModulesManager.onPreInit(OperationsSDKApplication.sApplication, config);

        SDKTask task = new SDKTask();
        // Runs onAsyncInit and then onInitSDKFinish, in that order, on a time-consuming task
        // instead of the calling thread.
        task.excuteForTimeConsuming(new SDKTask.SDKTaskRunnable<Object>() {
            public Object run() throws Exception {
                ModulesManager.onAsyncInit();
                ModulesManager.onInitSDKFinish();
                return null;
            }

        }, new SDKTask.SDKTaskResultListener<Object>() {
            public void onResult(GPCException gpcException, Object object) {
                // The listener always receives the GPCException object, including on success;
                // isOccurred is what tells failure apart.
                if (gpcException.isOccurred()) {
                    LogUtils.e(TAG, "", gpcException);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(gpcException);
                }
            }
        });

        // Reached right after scheduling, so accessors stop logging "not init" before the
        // background setup completes.
        isInit = true;
    }

    public boolean isInit() {
        return isInit;
    }

    public boolean isSupportTSHSingleTask() {
        return this.tsHybrid.isSupportTSHSingleTask();
    }

    public LiveChat liveChat() {
        LogUtils.d(TAG, "liveChat");
        initJudge();
        return liveChat;
    }


    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Route the Activity's permission callback here so GPCEasyPermission can deliver the
        // result to the listener set in requestPostNotificationsPermission.
        GPCEasyPermission.sharedInstance().handlePermissionResult(activity, requestCode, permissions, grantResults);
    }

    public void onUserLoginSuccessful() {
        // After a login, hands off to the repayment module's committer.
        ModulesManager.repaymentModule().getCommitter().a();
    }

    public PrimeMembership primeMembership() {
        LogUtils.d(TAG, "primeMembership");
        initJudge();
        return primeMembership;
    }

    public void requestPostNotificationsPermission(Activity activity, OnRequestPermissionResultListener requestPermissionResultListener) {
        // The UI configuration is rebuilt on every request from the current flag, so
        // setNoAskedNotificationUIEnable has to be called before the request to take effect.
        GPCPermissionUIConfiguration gpcPermissionUIConfiguration = new GPCPermissionUIConfiguration.Builder()
                .UIMode(GPCPermissionUIMode.DEFAULT)
                .noAskedNotificationUIEnable(this.noAskedNotificationUIEnable)
                .build();

        // The listener and UI configuration are stored on the shared GPCEasyPermission instance,
        // so a later request replaces the listener of an earlier one.
        GPCEasyPermission.sharedInstance().setRequestPermissionResultListener(requestPermissionResultListener);
        GPCEasyPermission.sharedInstance().setUIConfiguration(gpcPermissionUIConfiguration);
        GPCEasyPermission.sharedInstance().requestNotificationPermission(activity);
    }

    public void setConfFileName(String fileName)
    {
        LogUtils.i(TAG, "setConfFileName:" + fileName);
        // Writes a static field, so the file name applies to everything that reads
        // FamilyUrlManager afterwards, not only to this instance.
        FamilyUrlManager.S_CONF_FILE_NAME = fileName;
    }

    public void setIntentModel(boolean enable) {
        LogUtils.i(TAG, "setIntentModel:" + enable);
        // Stored in the global RunningTimeConfiguration singleton rather than on this object.
        RunningTimeConfiguration.getInstance().isIntentModel = enable;
    }

    public void setNoAskedNotificationUIEnable(boolean enable) {
        this.noAskedNotificationUIEnable = enable;
    }

    /**
     * Broadcasts to every module, logging any module's exception without stopping the loop.
     */
    public void setNotificationsEnabledInGame(boolean enable) {
        LogUtils.i(TAG, "setNotificationsEnabledInGame:" + enable);
        initJudge();
        for (OperationsSDKModule module: modules)
        {
            try
            {
                module.setNotificationsEnabledInGame(enable);
            }
            catch (Exception e)
            {
                LogUtils.e(TAG, "", e);
            }
        }
    }

    public void setProxy(OperationsCompatProxy proxy) {
        LogUtils.i(TAG, "setProxy");
        // Replaces the proxy that customer service and the init configuration callbacks read.
        CompatProxyManager.sharedInstance().setProxy(proxy);
    }

    public void setSupportTSHSingleTask(boolean supported) {
        LogUtils.i(TAG, "setSupportTSHSingleTask:" + supported);
        // Changes only the TSHybrid held in the field, not the TSHybridModule in the broadcast
        // list.
        this.tsHybrid.supportTSHSingleTask(supported);
    }

    /**
     * Returns the same TSHybrid that customer service launches.
     */
    public TSHybrid ticketService() {
        LogUtils.d(TAG, "ticketService");
        initJudge();
        return this.tsHybrid;
    }
}
