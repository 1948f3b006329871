package com.jalletia.sdk.wrapper;

import com.jalletia.sdk.SDKImple;

/**
 * Helpers answer the script through SDKImple's bridge.
 */
public class BaseHelper {
    protected void dispatchEvent(String event, String payload) {
        SDKImple.shared().dispatchEvent(event, payload);
    }
}
