// Stand-in for the vendor's module lifecycle manager.
package com.garbelix.operations.migrate.utils.modules;

import android.app.Application;
import com.garbelix.operations.base.CompatProxyManager;
import com.garbelix.operations.compact.OperationsCompatProxy;
import com.garbelix.operations.migrate.Configuration;
import com.garbelix.operations.migrate.familyurl.FamilyUrlManager;
import com.garbelix.operations.utils.LogUtils;
import java.util.Scanner;

public final class ModulesManager {
    private static final String TAG = "ModulesManager";
    private static final OPSI18N I18N = new OPSI18N();
    private static final Repayment REPAYMENT = new Repayment();
    private static Application app;
    private static Configuration config;
    private static String confTxt;

    public static void onCreate() { LogUtils.d(TAG, "onCreate"); }

    public static synchronized void onDestroy() {
        app = null;
        config = null;
        confTxt = null;
    }

    public static synchronized void onPreInit(Application a, Configuration c) {
        app = a;
        config = c;
    }

    public static void onAsyncInit() throws Exception {
        Configuration c = config;
        String id = c == null || c.getProxy() == null ? null : c.getProxy().getGameId();
        if (id == null || id.isEmpty()) throw new IllegalStateException("No game id");
        String txt = c.getFamilyConfTxt(), name = FamilyUrlManager.S_CONF_FILE_NAME;
        if (txt == null && name != null && app != null) {
            try (Scanner in = new Scanner(app.getAssets().open(name), "UTF-8").useDelimiter("\\A")) {
                txt = in.hasNext() ? in.next() : "";
            }
        }
        confTxt = txt;
    }

    public static void onInitSDKFinish() {
        LogUtils.i(TAG, "init done, conf chars: " + (confTxt == null ? 0 : confTxt.length()));
    }

    public static OPSI18N getI18N() { return I18N; }

    public static Repayment repaymentModule() { return REPAYMENT; }

    public static final class Repayment {
        private int commits;

        public Repayment getCommitter() { return this; }

        public synchronized void a() {
            OperationsCompatProxy p = CompatProxyManager.sharedInstance().getProxy();
            LogUtils.i(TAG, "repayment check #" + ++commits + " for " + (p == null ? null : p.getUserId()));
        }
    }
}
