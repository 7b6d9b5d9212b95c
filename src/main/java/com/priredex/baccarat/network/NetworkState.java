package com.priredex.baccarat.network;

/**
 * The server settings that the gate reply gives: the two socket endpoints, the web-page URLs and
 * the newest client version.
 */
public final class NetworkState {
    public String gameHost = "";
    public int gamePort = 0;
    public String lobbyHost = "";
    public int lobbyPort = 0;
    public String setting4 = "";
    public String setting5 = "";
    public String setting6 = "";
    public String setting7 = "";
    public String setting8 = "";
    public String setting9 = "";
    public String setting10 = "";
    public String versionName = "";
    public int versionCode = 0;

    public final void reset() {
        gameHost = "";
        gamePort = 0;
        lobbyHost = "";
        lobbyPort = 0;
        setting4 = "";
        setting5 = "";
        setting6 = "";
        setting7 = "";
        setting8 = "";
        setting9 = "";
        setting10 = "";
        versionName = "";
        versionCode = 0;
    }
}
