/*
 * Robolectric tests that feed script jobs through ScriptConsole.play as "name payload" lines and
 * read the answers back per event with reply. They cover OperationsSDK setup, customer service,
 * LinkOne notices, repayment, notification permission, pushes and push tokens. setUp runs before
 * each test and performs a setupGPCSDK with a gameId, so every test starts with OperationsSDK
 * already initialised.
 */
package com.garbelix.operations;

import static com.islime.android.ScriptConsole.closeDialogs;
import static com.islime.android.ScriptConsole.play;
import static com.islime.android.ScriptConsole.reply;
import static com.islime.android.ScriptConsole.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.pm.PackageManager;

import com.appsflyer.AppsFlyerLib;
import com.garbelix.operations.migrate.error.GPCException;
import com.islime.android.R;
import com.islime.android.ScriptConsole;
import com.jalletia.sdk.push.MyFirebaseMessagingService;
import com.jalletia.sdk.utils.PermissionsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OperationsJobsTest {
    @Before
    public void setUp() throws Exception {
        ScriptConsole.start();
        // Setup with a gameId, so OperationsSDK is initialised in every test.
        play("setupGPCSDK {\"gameId\":\"g1\",\"secretKey\":\"k\"}");
    }

    @Test
    public void initPreparesAgainOnReinitAndFailsWithoutGameId() throws Exception {
        // True because the successful setup in setUp called OperationsSDK.init.
        assertTrue(OperationsSDK.sharedInstance().isInit());
        List<GPCException> prepared = new ArrayList<>();
        // A second init still reports to the new listener, with no error.
        OperationsSDK.sharedInstance().init(prepared::add);
        settle();
        assertFalse(prepared.get(0).isOccurred());
        // Setup without gameId stores "" as the gameId, and the next init then reports an error.
        play("setupGPCSDK {}");
        OperationsSDK.sharedInstance().init(prepared::add);
        settle();
        assertTrue(prepared.get(1).isOccurred());
    }

    @Test
    public void customerServiceShowsThePlayerOrFailsWithoutLogin() throws Exception {
        play("openTSH");
        // Before any login, the job fails with this code and message.
        assertEquals("{\"code\":1005,\"message\":\"Get player info error\"}", reply("onTSHCompleted"));
        play("quickLogin");
        play("setCharacterInfo {\"playerId\":\"p1\",\"playerName\":\"Ann\",\"vipLevel\":3,\"vipLevelName\":\"Gold\"}");
        // Merges over the name only, so the panel shows p1 with Bea, and level 3 with name Gold as
        // "3 Gold".
        play("updateUserContent {\"playerName\":\"Bea\"}");
        play("setSupportTSHSingleTask");
        play("contactCustomerService");
        // The first dialog shown is the customer service panel.
        String shown = closeDialogs().get(0);
        assertTrue(shown, shown.contains("p1") && shown.contains("Bea") && shown.contains("3 Gold") && shown.contains("Single task: true"));
        assertEquals(0, new JSONObject(reply("onTSHCompleted")).getInt("code"));
    }

    @Test
    public void everyModuleGetsTheMessageEvenAfterOneThrows() {
        OperationsSDK sdk = new OperationsSDK();
        // Placed first in modules; it throws on any LinkOne message.
        sdk.modules.add(0, new OperationsSDKModule(5) {
            @Override
            public boolean didReceiveLinkOneMessage(int category, String payload) {
                throw new IllegalStateException("broken module");
            }
        });
        // Still true, because the throw does not stop the other modules and one of them claims
        // category 5.
        assertTrue(sdk.didReceiveLinkOneMessage(5, "notice"));
        // No module claims category 99.
        assertFalse(sdk.didReceiveLinkOneMessage(99, "nobody's"));
        // One notice comes from the claimed message.
        assertEquals(1, sdk.getNoticeHub().getUnreadCount());
        Application app = RuntimeEnvironment.getApplication();
        // The inserted module keeps the base remote check, so "5" matches; without a category the
        // result is false, and only the matched one adds a notice.
        assertTrue(sdk.didReceiveRemoteNotifications(app, Map.of("category", "5", "body", "b"), new OperationsSDKNotificationConfig()));
        assertFalse(sdk.didReceiveRemoteNotifications(app, Map.of("body", "b"), new OperationsSDKNotificationConfig()));
        assertEquals(2, sdk.getNoticeHub().getUnreadCount());
    }

    @Test
    public void linkOneNoticesAreCountedAndShown() throws Exception {
        // Shows and closes any earlier notices so that counting starts from zero.
        play("triggerMessage");
        closeDialogs();
        play("didReceiveLinkOneMessage {\"category\":5,\"payload\":\"Maintenance\"}");
        play("refreshMessage");
        assertEquals("1", reply("onRefreshMessage"));
        play("triggerMessage");
        // The dialog shows the payload text.
        assertEquals(Collections.singletonList("Notices: Maintenance"), closeDialogs());
        assertEquals("", reply("onTriggerMessage"));
        play("refreshMessage");
        // Notices that have been shown no longer count as unread.
        assertEquals("0", reply("onRefreshMessage"));
    }

    @Test
    public void registerRepaymentCommits() throws Exception {
        // A login comes first; the repayment check is then logged under ModulesManager.
        play("quickLogin");
        play("registerRepayment");
        assertTrue(ShadowLog.getLogsForTag("ModulesManager").stream().anyMatch(l -> l.msg.contains("repayment check")));
    }

    @Test
    public void notificationPermissionAskedAndAnswered() throws Exception {
        play("checkPostNotificationsPermission");
        // After a denial, "0" is sent.
        play("!deny");
        assertEquals("0", reply("onPostNotificationsPermission"));
        play("onPostPermissionPositiveClick");
        play("!grant");
        assertEquals("1", reply("onPostNotificationsPermission"));
        play("onPostPermissionNegativeClick");
        assertEquals("0", reply("onPostNotificationsPermission"));
        // The permission was granted earlier, so this check answers "1" without any dialog answer.
        play("checkPostNotificationsPermission");
        assertEquals("1", reply("onPostNotificationsPermission"));
    }

    @Test
    public void permissionsHelperAnswersOnlyItsLatestRequest() {
        List<String> answers = new ArrayList<>();
        PermissionsHelper helper = new PermissionsHelper();
        helper.checkSelfPermission(ScriptConsole.app, Manifest.permission.POST_NOTIFICATIONS, new PermissionsHelper.OnCallback() {
            public void onBuildVersionUnderM() {
                answers.add("under M");
            }

            public void onGranted() {
                answers.add("granted");
            }

            public void onDeny() {
                answers.add("denied");
            }
        });
        String[] permissions = {Manifest.permission.POST_NOTIFICATIONS};
        // This first result produces no answer.
        helper.onRequestPermissionsResult(99111001, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Collections.emptyList(), answers);
        // An empty grant array is reported as denied.
        helper.onRequestPermissionsResult(99111002, permissions, new int[0]);
        assertEquals(Collections.singletonList("denied"), answers);
    }

    @Test
    public void pushAddsANoticeAndPostsItWithTheConfigIcon() throws Exception {
        // Reads the count first, so the check is relative to notices already present.
        int unread = OperationsSDK.sharedInstance().getNoticeHub().getUnreadCount();
        play("!push {\"title\":\"Event\",\"body\":\"Double XP\",\"category\":\"5\"}");
        assertEquals(unread + 1, OperationsSDK.sharedInstance().getNoticeHub().getUnreadCount());
        List<Notification> posted = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
        // Exactly one system notification is posted.
        assertEquals(1, posted.size());
        assertEquals("Double XP", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        // The small icon is the app's drawable resource.
        assertEquals(R.drawable.icon_small_notification, posted.get(0).getSmallIcon().getResId());
    }

    @Test
    public void newPushTokenGoesToTheGPCBaseAndAppsFlyer() {
        // Turns on AppsFlyer debug logging so that its token log line can be checked.
        AppsFlyerLib.getInstance().setDebugLog(true);
        // Creates the service and calls onNewToken directly, as a token refresh would.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token1");
        assertTrue(ShadowLog.getLogsForTag("GPCFCMMessagingService").stream().anyMatch(l -> l.msg.contains("token1")));
        // AppsFlyer logs the refreshed token under its own tag.
        assertTrue(ShadowLog.getLogsForTag("AppsFlyer_6.12.2").stream().anyMatch(l -> l.msg.contains("Refreshed Token = token1")));
    }
}
