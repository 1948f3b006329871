// Stand-in for the GPC platform SDK's listener through which the game picks a detector's policy.
package com.garbelix.sdk.blacklistedword.listener;

import com.garbelix.sdk.blacklistedword.GPCUserGeneratedContentConst.GPCUserGeneratedContentPolicyType;

public interface GPCDetectGameTacticsListener {
    GPCUserGeneratedContentPolicyType onComplete(GPCUserGeneratedContentPolicyType policy);
}
