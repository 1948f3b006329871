// Stand-in for the vendor's live chat module.
package com.garbelix.livechat;

public interface LiveChat {
}
