package com.hpplay.net.base;

/**
 * Answer of a file upload: data.link is where the uploaded file can be fetched.
 */
public class FileBean extends BaseBean {
    public Data data;

    public static class Data {
        public String link;
        public String name;
    }
}
