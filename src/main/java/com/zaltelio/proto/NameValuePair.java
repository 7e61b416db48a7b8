/*
 * Holds one mutable string key paired with one string value.
 */
package com.zaltelio.proto;

public class NameValuePair {

    public String key;
    public String value;

    public NameValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
