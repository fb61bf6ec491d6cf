/*
 * The app model's oovooKeys entry; holds the app token, stored and returned unchanged.
 */
package com.galvivan.live.models.appmodel;

public class OovooKeys {
    String appToken;

    public String getAppToken() {
        return appToken;
    }
}
