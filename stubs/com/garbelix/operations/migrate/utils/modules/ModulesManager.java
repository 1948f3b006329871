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
    private static Application application;
    private static Configuration config;
    private static String confTxt;

    public static void onCreate() {
        LogUtils.d(TAG, "onCreate");
    }

    public static synchronized void onDestroy() {
        application = null;
        config = null;
        confTxt = null;
    }

    public static synchronized void onPreInit(Application application, Configuration configuration) {
        ModulesManager.application = application;
        config = configuration;
    }

    public static void onAsyncInit() throws Exception {
        Configuration configuration = config;
        String gameId = configuration == null || configuration.getProxy() == null
                ? null
                : configuration.getProxy().getGameId();
        if (gameId == null || gameId.isEmpty()) {
            throw new IllegalStateException("No game id");
        }
        String text = configuration.getFamilyConfTxt();
        String fileName = FamilyUrlManager.S_CONF_FILE_NAME;
        if (text == null && fileName != null && application != null) {
            try (Scanner scanner = new Scanner(application.getAssets().open(fileName), "UTF-8").useDelimiter("\\A")) {
                text = scanner.hasNext() ? scanner.next() : "";
            }
        }
        confTxt = text;
    }

    public static void onInitSDKFinish() {
        LogUtils.i(TAG, "init done, conf chars: " + (confTxt == null ? 0 : confTxt.length()));
    }

    public static OPSI18N getI18N() {
        return I18N;
    }

    public static Repayment repaymentModule() {
        return REPAYMENT;
    }

    public static final class Repayment {
        private int commits;

        public Repayment getCommitter() {
            return this;
        }

        public synchronized void a() {
            OperationsCompatProxy proxy = CompatProxyManager.sharedInstance().getProxy();
            LogUtils.i(TAG, "repayment check #" + ++commits + " for " + (proxy == null ? null : proxy.getUserId()));
        }
    }
}
