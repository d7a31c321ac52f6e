// Stand-in for the game-proxy SDK core (sign-in and billing aggregator), which can't be had here.
package com.torberio.game.proxy;

public interface XMUserListener {

    void onLoginSuccess(XMUser user, Object customParams);

    void onLoginFailed(String reason, Object customParams);

    void onLogout(Object customParams);
}
