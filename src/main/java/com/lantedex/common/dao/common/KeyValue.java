/*
 * Plain holder pairing a string key with a string value; it has no behaviour.
 */
package com.lantedex.common.dao.common;

public class KeyValue {
    public String key;
    public String value;
}
