// Stand-in for the GPC platform SDK's user generated content constants.
package com.garbelix.sdk.blacklistedword;

public class GPCUserGeneratedContentConst {
    public enum GPCUserGeneratedContentPolicyType {
        Normal,
        Strict
    }

    /** The order is the one that results are reported in: pass 0, review 1, block 2. */
    public enum GPCUserGeneratedContentSuggestion {
        Pass,
        Review,
        Block
    }
}
