// Stand-in for a device vendor's referrer interface that AppsFlyer names; no registry serves it.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
}
