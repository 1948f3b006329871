/*
 * Base class that matches messages to a module by the category fixed at construction; subclasses
 * may override either receive method and return true to claim a message. The JSON form of
 * didReceiveRemoteNotifications turns each value into a string with optString and calls the map
 * form, so overriding the map form covers both; null JSON data becomes an empty map.
 */
package com.garbelix.operations;

import android.app.Application;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;

/**
 * A feature module: it owns one message category and claims the link-one messages and remote
 * notifications (data key "category") of it.
 */
public abstract class OperationsSDKModule {
    protected final int category;
    /**
     * Starts false, and only setNotificationsEnabledInGame changes it.
     */
    protected boolean notificationsEnabledInGame;

    protected OperationsSDKModule(int category) {
        this.category = category;
    }

    public boolean didReceiveLinkOneMessage(int category, String payload) {
        return category == this.category;
    }

    public boolean didReceiveRemoteNotifications(Application application, JSONObject data, OperationsSDKNotificationConfig config) {
        Map<String, String> map = new HashMap<>();
        if (data != null) {
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, data.optString(key));
            }
        }
        return didReceiveRemoteNotifications(application, map, config);
    }

    public boolean didReceiveRemoteNotifications(Application application, Map<String, String> data, OperationsSDKNotificationConfig config) {
        try {
            // A missing key throws NullPointerException and a non-number throws
            // NumberFormatException, and both give false; " 5 " matches category 5 because of the
            // trim.
            return Integer.parseInt(data.get("category").trim()) == category;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public void setNotificationsEnabledInGame(boolean enable) {
        notificationsEnabledInGame = enable;
    }
}
