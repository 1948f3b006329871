// Stand-in for the vendor's game community module.
package com.garbelix.gamecommunity.extended;

import com.garbelix.gamecommunity.GameCommunity;
import com.garbelix.operations.OperationsSDKModule;

public class GameCommunityImpl extends OperationsSDKModule implements GameCommunity {
    public GameCommunityImpl() {
        super(4);
    }
}
