// Stand-in for the GPC platform SDK's binding of a login type to an account.
package com.garbelix.sdk.accountmanagementguideline.valueobject;

public class GPCUserBindingProfile {
    private final String type;
    private final String key;
    private final String displayName;

    public GPCUserBindingProfile(String type, String key, String displayName) {
        this.type = type;
        this.key = key;
        this.displayName = displayName;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getDisplayName() {
        return displayName;
    }
}
