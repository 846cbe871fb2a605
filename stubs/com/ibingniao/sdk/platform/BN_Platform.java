package com.ibingniao.sdk.platform;

/** Stand-in for the BingNiao channel SDK's platform entry; no BingNiao SDK is present, so the ids are null. */
public class BN_Platform {
    private static final BN_Platform instance = new BN_Platform();
    private String gameID, channelID, appID;

    public static BN_Platform getInstance() {
        return instance;
    }

    public String getGameID() { return gameID; }
    public String getChannelID() { return channelID; }
    public String getAppID() { return appID; }
}
