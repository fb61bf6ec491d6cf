/*
 * A plain holder for a Key, Url and Value string triple, with a getter and a setter for each.
 */
package com.galvivan.live.models;

public class ApiData {
    /**
     * Field names start with capitals, while the accessors use the usual camel-case names.
     */
    private String Key;
    private String Url;
    private String Value;

    public String getKey() {
        return Key;
    }

    public String getUrl() {
        return Url;
    }

    public String getValue() {
        return Value;
    }

    public void setKey(String key) {
        Key = key;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public void setValue(String value) {
        Value = value;
    }
}
