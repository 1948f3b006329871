// Stand-in for the GPC platform SDK's listener of the logged-in devices panel.
package com.garbelix.sdk.account.devices.manager.listener;

import com.garbelix.sdk.error.GPCException;

public interface GPCLoginedDeviceManagerListener {
    void onClose();

    void onError(GPCException exception);
}
