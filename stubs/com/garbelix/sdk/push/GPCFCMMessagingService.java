// Stand-in for the GPC platform SDK's Firebase messaging service: posts a notification for a push.
package com.garbelix.sdk.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public abstract class GPCFCMMessagingService extends FirebaseMessagingService {
    private static final String TAG = "GPCFCMMessagingService";
    private static final String CHANNEL = "gpc_push";

    public abstract GPCPushMessageHandler getGPCPushMessageHandler();

    /** Posts the handler's title and icon for a message with a body, unless the game in front says no. */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        String body = message.getData().get("body");
        GPCPushMessageHandler handler = getGPCPushMessageHandler();
        if (body == null || (isInForeground() && !handler.areNotificationsEnabledInGame())) {
            return;
        }
        NotificationManager manager = getSystemService(NotificationManager.class);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder
                .setContentTitle(handler.notificationTitle())
                .setContentText(body)
                .setSmallIcon(handler.notificationIcon())
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), handler.largeIcon))
                .build();
        manager.notify(message.hashCode(), notification);
    }

    @Override
    public void onNewToken(String token) {
        Log.i(TAG, "push token " + token);
    }

    private boolean isInForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
