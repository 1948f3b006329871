/*
 * Public mutable fields hold the login type and the bind state of each account kind. toString
 * builds a fresh JSON object from them on each call, using keys that match the field names.
 */
package com.jalletia.sdk.VO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The profile sent with "onGetUserProfile"; toString() is its JSON.
 */
public class UserProfileVO {
    public String gpcId;
    public String loginType;
    public int is_safe;
    public int guest_bind_state;
    public String google_apple_account;
    public int google_apple_bind_state;
    public String gpc_account;
    public int gpc_bind_state;

    @Override
    public String toString() {
        try {
            return new JSONObject()
                    .put("gpcId", gpcId)
                    .put("loginType", loginType)
                    .put("is_safe", is_safe)
                    .put("guest_bind_state", guest_bind_state)
                    .put("google_apple_account", google_apple_account)
                    .put("google_apple_bind_state", google_apple_bind_state)
                    .put("gpc_account", gpc_account)
                    .put("gpc_bind_state", gpc_bind_state)
                    .toString();
        } catch (JSONException e) {
            // String fields left null are dropped, since JSONObject.put removes a key on null, and
            // int fields default to 0; "{}" is returned only if building fails.
            return "{}";
        }
    }
}
