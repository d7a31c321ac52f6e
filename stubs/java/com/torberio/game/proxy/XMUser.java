// Stand-in for the game-proxy SDK core (sign-in and billing aggregator), which can't be had here.
package com.torberio.game.proxy;

public class XMUser {

    String userID;
    final String channelID;
    final String token;
    final String userName;
    final String productCode;

    public XMUser(String userID, String channelID, String token, String userName, String productCode) {
        this.userID = userID;
        this.channelID = channelID;
        this.token = token;
        this.userName = userName;
        this.productCode = productCode;
    }

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }
}
