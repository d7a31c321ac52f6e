// Stand-in for the game-proxy SDK core (sign-in and billing aggregator), which can't be had here.
package com.torberio.game.proxy;

public interface XMExitCallback {

    /** The channel has no exit screen: the game asks itself. */
    void onNo3rdExiterProvide();

    void onExit();
}
