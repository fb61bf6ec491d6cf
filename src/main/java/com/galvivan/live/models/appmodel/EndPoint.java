/*
 * One backend endpoint from the app model: the service name the code looks it up by and its URL.
 */
package com.galvivan.live.models.appmodel;

public class EndPoint {
    private String service;
    private String url;

    public String getService() {
        return service;
    }

    public String getUrl() {
        return url;
    }
}
