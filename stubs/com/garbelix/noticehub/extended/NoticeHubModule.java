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
    private static final String CH = "notice_hub";
    private GPCNoticeHubImpl hub;
    private int nextId;

    public NoticeHubModule() { super(5); }

    public void setNoticeHub(GPCNoticeHubImpl h) { hub = h; }

    @Override
    public boolean didReceiveLinkOneMessage(int category, String payload) {
        if (!super.didReceiveLinkOneMessage(category, payload)) return false;
        if (hub != null && payload != null) hub.addNotice(payload);
        return true;
    }

    @Override
    public boolean didReceiveRemoteNotifications(Application app, Map<String, String> data,
                                                 OperationsSDKNotificationConfig cfg) {
        if (!super.didReceiveRemoteNotifications(app, data, cfg)) return false;
        String title = data.get("title"), body = data.get("body"), text = body != null ? body : title;
        if (hub != null && text != null) hub.addNotice(text);
        if (notificationsEnabledInGame && app != null) post(app, title, body, cfg);
        return true;
    }

    @SuppressWarnings("deprecation")
    private void post(Application app, String title, String body, OperationsSDKNotificationConfig cfg) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        boolean o = Build.VERSION.SDK_INT >= 26;
        if (o) nm.createNotificationChannel(new NotificationChannel(CH, "Notices", NotificationManager.IMPORTANCE_DEFAULT));
        Notification.Builder b = o ? new Notification.Builder(app, CH) : new Notification.Builder(app);
        int small = cfg == null ? 0 : cfg.getSmallIcon();
        b.setSmallIcon(small != 0 ? small : app.getApplicationInfo().icon).setContentTitle(title).setContentText(body);
        if (cfg != null) b.setLargeIcon(BitmapFactory.decodeResource(app.getResources(), cfg.getLargeIcon()));
        nm.notify(CH, ++nextId, b.build());
    }
}
