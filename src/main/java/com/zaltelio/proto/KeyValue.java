/*
 * Plain holder pairing one string key with one string value, both public and unchecked.
 */
package com.zaltelio.proto;

public class KeyValue {
    public String key;
    public String value;
}
