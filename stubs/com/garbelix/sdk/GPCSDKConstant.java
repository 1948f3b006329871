// Stand-in for the GPC platform SDK's constants.
package com.garbelix.sdk;

public class GPCSDKConstant {
    public enum GPCLoginType {
        GUEST("guest"),
        GOOGLE_PLAY("google_play"),
        GPC_ACCOUNT("gpc_account");

        private final String value;

        GPCLoginType(String value) {
            this.value = value;
        }

        public static String getLoginTypeValue(GPCLoginType loginType) {
            return loginType.value;
        }

        /** The login type of that value, or null for an unknown one. */
        public static GPCLoginType fromValue(String value) {
            for (GPCLoginType type : values()) {
                if (type.value.equals(value)) {
                    return type;
                }
            }
            return null;
        }
    }
}
