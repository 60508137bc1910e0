/*
 * Holds four SDK key strings supplied together at construction. The fields are private and have no
 * getters here, so the values are only stored.
 */
package com.web.bean;

public class SdkKeys {

    private String tapjoyKey;
    private String fairbidAppId;
    private String googlePayKey;
    private String kochavaKey;

    public SdkKeys(String tapjoyKey, String fairbidAppId, String googlePayKey, String kochavaKey) {
        this.tapjoyKey = tapjoyKey;
        this.fairbidAppId = fairbidAppId;
        this.googlePayKey = googlePayKey;
        this.kochavaKey = kochavaKey;
    }
}
