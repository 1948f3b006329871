// Stand-in for the vendor's game community module.
package com.garbelix.gamecommunity;

public interface GameCommunity {
}
