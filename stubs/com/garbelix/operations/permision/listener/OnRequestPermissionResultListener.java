// Stand-in for the vendor's permission result listener.
package com.garbelix.operations.permision.listener;

public interface OnRequestPermissionResultListener {
    void onRequestPermissionResult(boolean granted);
}
