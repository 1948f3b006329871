package com.garbelix.operations;

import android.app.Application;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;

public abstract class OperationsSDKModule {
    protected final int category;
    protected boolean notificationsEnabledInGame;

    protected OperationsSDKModule(int category) { this.category = category; }

    public boolean didReceiveLinkOneMessage(int category, String payload) { return category == this.category; }

    public boolean didReceiveRemoteNotifications(Application app, JSONObject data, OperationsSDKNotificationConfig cfg) {
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> it = data == null ? null : data.keys(); it != null && it.hasNext(); ) {
            String k = it.next();
            map.put(k, data.optString(k));
        }
        return didReceiveRemoteNotifications(app, map, cfg);
    }

    public boolean didReceiveRemoteNotifications(Application app, Map<String, String> data, OperationsSDKNotificationConfig cfg) {
        try {
            return Integer.parseInt(data.get("category").trim()) == category;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public void setNotificationsEnabledInGame(boolean enable) { notificationsEnabledInGame = enable; }
}
