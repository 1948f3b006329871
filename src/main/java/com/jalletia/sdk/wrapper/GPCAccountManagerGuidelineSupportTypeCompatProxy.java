package com.jalletia.sdk.wrapper;

import com.garbelix.sdk.GPCSDKConstant.GPCLoginType;
import com.garbelix.sdk.accountmanagementguideline.GPCAccountManagementGuideline;

import java.util.Arrays;
import java.util.List;

/**
 * The login types the game supports: guest, Google Play and GPC account.
 */
public class GPCAccountManagerGuidelineSupportTypeCompatProxy implements GPCAccountManagementGuideline.SupportTypeCompatProxy {
    @Override
    public List<GPCLoginType> getSupportLoginTypes() {
        return Arrays.asList(GPCLoginType.GUEST, GPCLoginType.GOOGLE_PLAY, GPCLoginType.GPC_ACCOUNT);
    }
}
