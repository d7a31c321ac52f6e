// Stand-in for the game-proxy SDK core (sign-in and billing aggregator), which can't be had here.
package com.torberio.game.proxy;

public interface PayCallBack {

    void onSuccess(String info);

    void onFail(String info);
}
