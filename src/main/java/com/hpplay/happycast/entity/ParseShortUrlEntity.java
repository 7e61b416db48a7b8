/*
 * Parsed response holding a status code and a data object with one url.
 */
package com.hpplay.happycast.entity;

public class ParseShortUrlEntity {

    /**
     * status : 0
     * data : {"url":""}
     */

    public int status;
    public Data data;

    public class Data {
        /**
         * url :
         */

        public String url;
    }
}
