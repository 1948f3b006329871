/*
 * Single shared instance that reports the game id and the platform: getGameId asks the
 * OperationsCompatProxy held by CompatProxyManager and gives null while none is set, and
 * getPlatform is always "android".
 */
package com.garbelix.operations;

import com.garbelix.operations.base.CompatProxyManager;
import com.garbelix.operations.compact.OperationsCompatProxy;

public class GameInfoManager {
    private static final GameInfoManager INSTANCE = new GameInfoManager();

    public static GameInfoManager sharedManager() {
        return INSTANCE;
    }

    public String getGameId() {
        OperationsCompatProxy proxy = CompatProxyManager.sharedInstance().getProxy();
        return proxy == null ? null : proxy.getGameId();
    }

    public String getPlatform() {
        return "android";
    }
}
