/*
 * Holds three key strings, publish, secret and subscribe, stored and returned unchanged; the
 * fields are package-private, so code in the same package can read them without the getters.
 */
package com.galvivan.live.models.appmodel;

public class PubnubKeys {
    String publishKey;
    String secretKey;
    String subscribeKey;

    public String getPublishKey() {
        return publishKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getSubscribeKey() {
        return subscribeKey;
    }

    public void setPublishKey(String publishKey) {
        this.publishKey = publishKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setSubscribeKey(String subscribeKey) {
        this.subscribeKey = subscribeKey;
    }
}
