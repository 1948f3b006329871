// Stand-in for the vendor's notice hub message module.
package com.garbelix.noticehub.extended;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import com.garbelix.operations.OperationsSDKModule;
import com.garbelix.operations.OperationsSDKNotificationConfig;
import java.util.Map;

public class NoticeHubModule extends OperationsSDKModule {
    private static final String CHANNEL = "notice_hub";
    private GPCNoticeHubImpl hub;
    private int nextId;

    public NoticeHubModule() {
        super(5);
    }

    public void setNoticeHub(GPCNoticeHubImpl noticeHub) {
        hub = noticeHub;
    }

    @Override
    public boolean didReceiveLinkOneMessage(int category, String payload) {
        if (!super.didReceiveLinkOneMessage(category, payload)) {
            return false;
        }
        if (hub != null && payload != null) {
            hub.addNotice(payload);
        }
        return true;
    }

    @Override
    public boolean didReceiveRemoteNotifications(Application application, Map<String, String> data,
                                                 OperationsSDKNotificationConfig config) {
        if (!super.didReceiveRemoteNotifications(application, data, config)) {
            return false;
        }
        String title = data.get("title");
        String body = data.get("body");
        String text = body != null ? body : title;
        if (hub != null && text != null) {
            hub.addNotice(text);
        }
        if (notificationsEnabledInGame && application != null) {
            post(application, title, body, config);
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    private void post(Application application, String title, String body, OperationsSDKNotificationConfig config) {
        NotificationManager notificationManager = application.getSystemService(NotificationManager.class);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL, "Notices", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(application, CHANNEL);
        } else {
            builder = new Notification.Builder(application);
        }
        int smallIcon = config == null ? 0 : config.getSmallIcon();
        builder.setSmallIcon(smallIcon != 0 ? smallIcon : application.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(body);
        if (config != null) {
            builder.setLargeIcon(BitmapFactory.decodeResource(application.getResources(), config.getLargeIcon()));
        }
        notificationManager.notify(CHANNEL, ++nextId, builder.build());
    }
}
