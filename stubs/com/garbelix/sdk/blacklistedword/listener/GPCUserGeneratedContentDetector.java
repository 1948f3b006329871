// Stand-in for the GPC platform SDK's content detector: checks text against a small word list.
package com.garbelix.sdk.blacklistedword.listener;

import com.garbelix.sdk.blacklistedword.GPCUserGeneratedContentConst.GPCUserGeneratedContentPolicyType;
import com.garbelix.sdk.blacklistedword.GPCUserGeneratedContentConst.GPCUserGeneratedContentSuggestion;
import com.garbelix.sdk.blacklistedword.GPCUserGeneratedContentDetectResult;
import com.garbelix.sdk.error.GPCException;

import java.util.Locale;

public class GPCUserGeneratedContentDetector {
    private static final String[] WORDS = {"scam", "cheat", "idiot", "stupid", "hack"};
    private final String scenario;
    private final GPCUserGeneratedContentPolicyType policyType;

    public GPCUserGeneratedContentDetector(String scenario, GPCUserGeneratedContentPolicyType policyType) {
        this.scenario = scenario;
        this.policyType = policyType;
    }

    public void detect(String content, GPCDetectResultListener listener) {
        detect(content, null, listener);
    }

    /** Block under Strict for a listed word, else pass. */
    public void detect(String content, String payload, GPCDetectResultListener listener) {
        String text = content.toLowerCase(Locale.ROOT);
        boolean listed = false;
        for (String word : WORDS) {
            listed |= text.contains(word);
        }
        GPCUserGeneratedContentSuggestion suggestion = listed && policyType == GPCUserGeneratedContentPolicyType.Strict
                ? GPCUserGeneratedContentSuggestion.Block : GPCUserGeneratedContentSuggestion.Pass;
        listener.onComplete(GPCException.none(), new GPCUserGeneratedContentDetectResult(scenario, payload, suggestion));
    }
}
