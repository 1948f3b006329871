// Stand-in for the GPC platform SDK's content check result.
package com.garbelix.sdk.blacklistedword;

import com.garbelix.sdk.blacklistedword.GPCUserGeneratedContentConst.GPCUserGeneratedContentSuggestion;

public class GPCUserGeneratedContentDetectResult {
    private final String scenario;
    private final String payload;
    private final GPCUserGeneratedContentSuggestion suggestion;

    public GPCUserGeneratedContentDetectResult(String scenario, String payload, GPCUserGeneratedContentSuggestion suggestion) {
        this.scenario = scenario;
        this.payload = payload;
        this.suggestion = suggestion;
    }

    public String getScenario() {
        return scenario;
    }

    public String getPayload() {
        return payload;
    }

    public GPCUserGeneratedContentSuggestion getSuggestion() {
        return suggestion;
    }
}
