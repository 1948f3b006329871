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

    public void supportTSHSingleTask(boolean enable) {
        singleTask = enable;
    }

    public boolean isSupportTSHSingleTask() {
        return singleTask;
    }

    public void launch(String gameId, String platform, OperationsSDKUserInfo userInfo, Map<String, String> payload,
                       ContactCustomerServiceListener listener) {
        launch(gameId, platform, userInfo, payload, UOPS.sharedInstance().getActivity(), listener);
    }

    public void launch(String gameId, String platform, OperationsSDKUserInfo userInfo, Map<String, String> payload,
                       Activity activity, ContactCustomerServiceListener listener) {
        String token = userInfo == null ? null : userInfo.getCustomToken();
        if (token == null || token.isEmpty() || activity == null) {
            listener.onTSHCompleted(1001, activity == null ? "No activity" : "No player token");
            return;
        }
        OperationsSDKVIPLevel vipLevel = userInfo.getVipLevel();
        String vip = vipLevel == null ? "-" : vipLevel.getLevel() + " " + vipLevel.getName();
        String message = "Game: " + gameId + "/" + platform
                + "\nUID: " + userInfo.getUid()
                + "\nPID: " + userInfo.getPid()
                + "\nName: " + userInfo.getDisplayName()
                + "\nVIP: " + vip
                + "\nDept: " + userInfo.getDepartment() + " (" + userInfo.getVipDeptCode() + ")"
                + "\nSingle task: " + singleTask;
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle("Customer service")
                .setMessage(message)
                .setOnDismissListener(dialog -> listener.onTSHCompleted(0, "Closed"))
                .show());
    }
}
