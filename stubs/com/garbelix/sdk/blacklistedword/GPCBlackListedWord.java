// Stand-in for the GPC platform SDK's user generated content (blacklisted word) service.
package com.garbelix.sdk.blacklistedword;

import com.garbelix.sdk.GPCSDK;
import com.garbelix.sdk.blacklistedword.listener.GPCUserGeneratedContent;
import com.garbelix.sdk.error.GPCException;

public class GPCBlackListedWord {
    private final GPCUserGeneratedContent userGeneratedContent = new GPCUserGeneratedContent();

    public interface GPCUserGeneratedContentCallback {
        void onComplete(GPCException exception);
    }

    public void prepareUserGeneratedContent(GPCUserGeneratedContentCallback callback) {
        boolean setup = GPCSDK.kungfu().isSetup();
        userGeneratedContent.setPrepared(setup);
        callback.onComplete(setup ? GPCException.none() : new GPCException(GPCException.NOT_SETUP, "NOT_SETUP"));
    }

    public GPCUserGeneratedContent getUserGeneratedContent() {
        return userGeneratedContent;
    }
}
