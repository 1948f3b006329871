// Stand-in for the vendor's notice hub.
package com.garbelix.noticehub.extended;

import android.app.Activity;
import android.app.AlertDialog;
import com.garbelix.noticehub.GPCNoticeHub;
import java.util.ArrayList;
import java.util.List;

public class GPCNoticeHubImpl implements GPCNoticeHub {
    private final List<String> notices = new ArrayList<>();
    private int readCount; // the first readCount notices are read

    public synchronized void addNotice(String text) {
        notices.add(text);
    }

    public synchronized int getUnreadCount() {
        return notices.size() - readCount;
    }

    public void showUnreadNotices(Activity activity, Runnable onClosed) {
        String message;
        synchronized (this) {
            message = String.join("\n", notices.subList(readCount, notices.size()));
            readCount = notices.size();
        }
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle("Notices")
                .setMessage(message)
                .setOnDismissListener(dialog -> {
                    if (onClosed != null) {
                        onClosed.run();
                    }
                })
                .show());
    }
}
