// Stand-in for the UC game SDK (the channel's sign-in service), which can't be had here.
package cn.uc.gamesdk.info;

public class GameParamInfo {

    private int gameId;
    private int serverId;
    private int cpId;
    private FeatureSwitch featureSwitch;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setCpId(int cpId) {
        this.cpId = cpId;
    }

    public void setFeatureSwitch(FeatureSwitch featureSwitch) {
        this.featureSwitch = featureSwitch;
    }
}
