/*
 * Handles Firebase Cloud Messaging callbacks on top of GPCFCMMessagingService. Each incoming
 * message goes to the superclass first, and its data map is then forwarded to OperationsSDK
 * together with a notification config that carries the small and large icons. A new token goes to
 * the superclass and then to AppsFlyer as the uninstall token. getGPCPushMessageHandler supplies
 * the handler for the superclass side, using the app name as the title and its own icons.
 */
package com.jalletia.sdk.push;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.RemoteMessage;
import com.garbelix.operations.OperationsSDK;
import com.garbelix.operations.OperationsSDKNotificationConfig;
import com.garbelix.sdk.push.GPCFCMMessagingService;
import com.garbelix.sdk.push.GPCPushMessageHandler;
import com.islime.android.R;

import java.util.Map;

public class MyFirebaseMessagingService extends GPCFCMMessagingService {

    private static final String TAG = "FCMService";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // The superclass handles the message first; OperationsSDK then receives the same data map.
        super.onMessageReceived(message);
        Map<String, String> data = message.getData();

        OperationsSDKNotificationConfig notificationConfig = new OperationsSDKNotificationConfig();
        notificationConfig.setSmallIcon(R.drawable.icon_small_notification);
        notificationConfig.setLargeIcon(R.drawable.mg_logo);
        // The in-game flag is set to true on OperationsSDK before every notification call.
        OperationsSDK.sharedInstance().setNotificationsEnabledInGame(true);
        OperationsSDK.sharedInstance().didReceiveRemoteNotifications(getApplication(), data, notificationConfig);
    }

    @Override
    public GPCPushMessageHandler getGPCPushMessageHandler() {
        return new GPCPushMessageHandler(
                getApplicationContext(),
                R.drawable.mg_logo
        ) {
            @Override
            public String notificationTitle() {
                return MyFirebaseMessagingService.this.getApplicationContext().getString(R.string.app_name);
            }

            @Override
            public int notificationIcon() {
                return R.drawable.icon_small_notification;
            }

            @Override
            public boolean areNotificationsEnabledInGame() {
                // This handler reports false regardless of the true value that onMessageReceived
                // sets on OperationsSDK.
                return false;
            }
        };
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), token);
    }
}
