// Stand-in for the vendor's notice hub interface.
package com.garbelix.noticehub;

import android.app.Activity;

public interface GPCNoticeHub {
    int getUnreadCount();

    void showUnreadNotices(Activity activity, Runnable onClosed);
}
