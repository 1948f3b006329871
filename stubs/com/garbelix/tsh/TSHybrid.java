// Stand-in for the vendor's ticket service (customer service) module.
package com.garbelix.tsh;

import android.app.Activity;
import android.app.AlertDialog;
import com.garbelix.noticehub.extended.UOPS;
import com.garbelix.operations.OperationsSDKUserInfo;
import com.garbelix.operations.OperationsSDKVIPLevel;
import com.garbelix.operations.listener.ContactCustomerServiceListener;
import java.util.Map;

public class TSHybrid {
    private volatile boolean singleTask;

    public void supportTSHSingleTask(boolean v) { singleTask = v; }

    public boolean isSupportTSHSingleTask() { return singleTask; }

    public void launch(String gameId, String platform, OperationsSDKUserInfo u, Map<String, String> payload,
                       ContactCustomerServiceListener l) {
        launch(gameId, platform, u, payload, UOPS.sharedInstance().getActivity(), l);
    }

    public void launch(String gameId, String platform, OperationsSDKUserInfo u, Map<String, String> payload,
                       Activity activity, ContactCustomerServiceListener l) {
        String token = u == null ? null : u.getCustomToken();
        if (token == null || token.isEmpty() || activity == null) {
            l.onTSHCompleted(1001, activity == null ? "No activity" : "No player token");
            return;
        }
        OperationsSDKVIPLevel v = u.getVipLevel();
        String msg = "Game: " + gameId + "/" + platform + "\nUID: " + u.getUid() + "\nPID: " + u.getPid()
                + "\nName: " + u.getDisplayName() + "\nVIP: " + (v == null ? "-" : v.getLevel() + " " + v.getName())
                + "\nDept: " + u.getDepartment() + " (" + u.getVipDeptCode() + ")\nSingle task: " + singleTask;
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setTitle("Customer service").setMessage(msg)
                .setOnDismissListener(d -> l.onTSHCompleted(0, "Closed")).show());
    }
}
