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
    public String helpUrl = "";
    public String rankUrl = "";
    public String boardUrl = "";
    public String freeMoneyUrl = "";
    public String sponsorUrl = "";
    public String couponUrl = "";
    public String noticeUrl = "";
    public String versionName = "";
    public int versionCode = 0;

    public final void reset() {
        gameHost = "";
        gamePort = 0;
        lobbyHost = "";
        lobbyPort = 0;
        helpUrl = "";
        rankUrl = "";
        boardUrl = "";
        freeMoneyUrl = "";
        sponsorUrl = "";
        couponUrl = "";
        noticeUrl = "";
        versionName = "";
        versionCode = 0;
    }
}
