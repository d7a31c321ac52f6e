// Stand-in for the game-proxy SDK core (sign-in and billing aggregator), which can't be had here.
package com.torberio.game.proxy;

public interface XMRoleDataListener {

    void setXMRoleData(String roleId, String roleName, String roleLevel, String zoneId, String zoneName);
}
