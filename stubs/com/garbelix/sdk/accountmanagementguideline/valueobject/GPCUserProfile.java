// Stand-in for the GPC platform SDK's account profile.
package com.garbelix.sdk.accountmanagementguideline.valueobject;

import java.util.ArrayList;
import java.util.List;

public class GPCUserProfile {
    private final String userId;
    private final String loginType;
    private final List<GPCUserBindingProfile> bindingProfiles;

    public GPCUserProfile(String userId, String loginType, List<GPCUserBindingProfile> bindingProfiles) {
        this.userId = userId;
        this.loginType = loginType;
        this.bindingProfiles = new ArrayList<>(bindingProfiles);
    }

    public String getUserId() {
        return userId;
    }

    public String getLoginType() {
        return loginType;
    }

    public List<GPCUserBindingProfile> getBindingProfiles() {
        return bindingProfiles;
    }
}
