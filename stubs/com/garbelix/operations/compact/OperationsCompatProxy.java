// Stand-in for the vendor's game-side proxy interface.
package com.garbelix.operations.compact;

import com.garbelix.operations.GetCustomTokenCallback;

public interface OperationsCompatProxy {
    String getGameId();

    String getSecretKey();

    String getUserId();

    String getPlayerId();

    String getPlayerName();

    int getPlayerVIPLevel();

    String getPlayerVIPLevelName();

    String getPlayerVIPDepartment();

    String getPlayerVIPDeptCode();

    void getSSOTokenForWeb(GetCustomTokenCallback callback);
}
