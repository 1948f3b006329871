/*
 * Registers two script event handlers on the Cocos bridge. One starts AppsFlyer with the key it
 * receives; the other turns a JSON payload into an AppsFlyer in-app event. Both handlers need
 * SDKImple to hold an activity at the moment they fire.
 */
package com.jalletia.sdk.ADVendor;

import android.app.Activity;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.cocos.lib.JsbBridgeWrapper;
import com.jalletia.sdk.SDKImple;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad attribution through AppsFlyer, driven by its own script events.
 */
public class ADTracker {
    private static final ADTracker instance = new ADTracker();

    public static ADTracker shared() {
        return instance;
    }

    public void registerMethod() {
        JsbBridgeWrapper bridgeWrapper = JsbBridgeWrapper.getInstance();
        // The payload is the AppsFlyer dev key.
        bridgeWrapper.addScriptEventListener("adTrackerInit", devKey -> {
            Activity activity = SDKImple.shared().getActivity();
            // init gets the application context and no conversion listener, and start must follow
            // it.
            AppsFlyerLib.getInstance().init(devKey, null, activity.getApplicationContext());
            AppsFlyerLib.getInstance().start(activity);
        });

        // {"event":name,"values":{...}}
        bridgeWrapper.addScriptEventListener("adTrackEvent", param -> {
            try {
                JSONObject json = new JSONObject(param);
                JSONObject values = json.optJSONObject("values");
                Map<String, Object> map = new HashMap<>();
                if (values != null) {
                    for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        // Values are kept as parsed, so numbers stay numbers and nested objects
                        // stay JSONObject.
                        map.put(key, values.get(key));
                    }
                }
                // A missing "event" throws and nothing reaches AppsFlyer, while a missing "values"
                // sends an empty map.
                AppsFlyerLib.getInstance().logEvent(SDKImple.shared().getActivity(), json.getString("event"), map);
            } catch (JSONException e) {
                Log.e("ADTracker", "adTrackEvent: " + e);
            }
        });
    }
}
