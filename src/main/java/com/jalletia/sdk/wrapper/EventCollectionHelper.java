package com.jalletia.sdk.wrapper;

import android.util.Log;

import com.garbelix.sdk.GPCSDK;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the script's events through the GPC SDK's event collection. The fields given to init are
 * common fields of every later event.
 */
public class EventCollectionHelper {
    private static final String TAG = "EventCollectionHelper";
    private static final EventCollectionHelper instance = new EventCollectionHelper();
    private JSONObject commonFields = new JSONObject();

    public static EventCollectionHelper sharedInstance() {
        return instance;
    }

    public void init(String params) {
        try {
            commonFields = new JSONObject(params);
            commonFields.remove("event");
        } catch (JSONException e) {
            Log.e(TAG, "init: " + e);
            return;
        }
        push(params);
    }

    /** The event's own fields win over the common ones. */
    public void push(String event) {
        try {
            JSONObject fields = new JSONObject(event);
            JSONObject merged = new JSONObject(commonFields.toString());
            for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                String key = keys.next();
                merged.put(key, fields.get(key));
            }
            GPCSDK.kungfu().sendEvent(merged);
        } catch (JSONException e) {
            Log.e(TAG, "push: " + e);
        }
    }
}
