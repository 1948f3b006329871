// Stand-in for the GPC platform SDK's listener of a content check.
package com.garbelix.sdk.blacklistedword.listener;

import com.garbelix.sdk.blacklistedword.GPCUserGeneratedContentDetectResult;
import com.garbelix.sdk.error.GPCException;

public interface GPCDetectResultListener {
    void onComplete(GPCException exception, GPCUserGeneratedContentDetectResult result);
}
