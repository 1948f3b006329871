// Stand-in for the GPC platform SDK's user generated content: its policy and detectors.
package com.garbelix.sdk.blacklistedword.listener;

import com.garbelix.sdk.blacklistedword.GPCUserGeneratedContentScenarioPolicy;
import com.garbelix.sdk.error.GPCException;

public class GPCUserGeneratedContent {
    private final GPCUserGeneratedContentScenarioPolicy policy = new GPCUserGeneratedContentScenarioPolicy();
    private boolean prepared;

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public void getUserPolicy(GPCUserPolicyListener listener) {
        if (prepared) {
            listener.onComplete(GPCException.none(), policy);
        } else {
            listener.onComplete(new GPCException(GPCException.NOT_SETUP, "NOT_PREPARED"), null);
        }
    }

    /** A detector for the scenario and code, with the policy type that the game's tactics return. */
    public GPCUserGeneratedContentDetector createDetector(String scenario, String scenarioCode, GPCDetectGameTacticsListener tactics) {
        return new GPCUserGeneratedContentDetector(scenario, tactics.onComplete(policy.getPolicy(scenario)));
    }
}
