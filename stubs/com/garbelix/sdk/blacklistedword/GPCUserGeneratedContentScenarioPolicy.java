// Stand-in for the GPC platform SDK's policy per content scenario.
package com.garbelix.sdk.blacklistedword;

import com.garbelix.sdk.blacklistedword.GPCUserGeneratedContentConst.GPCUserGeneratedContentPolicyType;

public class GPCUserGeneratedContentScenarioPolicy {
    /** The policy that the platform proposes for a scenario: Normal for every one here. */
    public GPCUserGeneratedContentPolicyType getPolicy(String scenario) {
        return GPCUserGeneratedContentPolicyType.Normal;
    }
}
