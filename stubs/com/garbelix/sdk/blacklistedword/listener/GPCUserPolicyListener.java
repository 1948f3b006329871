// Stand-in for the GPC platform SDK's listener of the user's content policy.
package com.garbelix.sdk.blacklistedword.listener;

import com.garbelix.sdk.blacklistedword.GPCUserGeneratedContentScenarioPolicy;
import com.garbelix.sdk.error.GPCException;

public interface GPCUserPolicyListener {
    void onComplete(GPCException exception, GPCUserGeneratedContentScenarioPolicy policy);
}
