/*
 * Standalone response with its own status and a data part of msg and url.
 */
package com.hpplay.entity;

public class ParseShortUrlEntity {
    public int status;
    public class Data {
        public String msg;
        public String url;
    }

    public Data data;
}
