// Stand-in for the GPC platform SDK's push message handler: what the game shows for a push.
package com.garbelix.sdk.push;

import android.content.Context;

public abstract class GPCPushMessageHandler {
    protected final Context context;
    protected final int largeIcon;

    public GPCPushMessageHandler(Context context, int largeIcon) {
        this.context = context;
        this.largeIcon = largeIcon;
    }

    public abstract String notificationTitle();

    public abstract int notificationIcon();

    public abstract boolean areNotificationsEnabledInGame();
}
