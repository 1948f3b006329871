// Stand-in for the GPC platform SDK's listener of calls that answer a string.
package com.garbelix.sdk.kit.listener;

import com.garbelix.sdk.error.GPCException;

public interface GPCResultListener {
    void onComplete(GPCException e, String result);
}
