// Stand-in for the vendor's live chat module.
package com.garbelix.livechat.extended;

import com.garbelix.livechat.LiveChat;
import com.garbelix.operations.OperationsSDKModule;

public class LiveChatImpl extends OperationsSDKModule implements LiveChat {
    public LiveChatImpl() {
        super(2);
    }
}
