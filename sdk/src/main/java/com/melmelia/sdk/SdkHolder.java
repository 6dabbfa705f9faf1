package com.melmelia.sdk;

/**
 * Holds the product key that signs the SDK's requests.
 */
public class SdkHolder {
    private static final SdkHolder instance = new SdkHolder();
    private String signKey;

    public static SdkHolder getInstance() {
        return instance;
    }

    public String getSignKey() {
        return signKey;
    }

    void setSignKey(String signKey) {
        this.signKey = signKey;
    }
}
