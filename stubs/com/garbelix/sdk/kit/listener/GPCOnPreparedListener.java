// Stand-in for the GPC platform SDK's completion listener.
package com.garbelix.sdk.kit.listener;

import com.garbelix.sdk.error.GPCException;

public interface GPCOnPreparedListener {
    void onPrepared(GPCException e);
}
