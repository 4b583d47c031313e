// Stand-in for the SwiftPass payment SDK (com.switfpass.pay), not served here: only the members this app calls.
package com.switfpass.pay.bean;

/**
 * A payment request: the server's token id, the app id and the trade type.
 */
public class RequestMsg {

    private String tokenId;
    private String appId;
    private String tradeType;

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    @Override
    public String toString() {
        return "RequestMsg{tokenId=" + tokenId + ", appId=" + appId + ", tradeType=" + tradeType + "}";
    }
}
