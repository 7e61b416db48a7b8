package com.hpplay.happycast.entity;

/**
 * A message that a web page posts to the app: its action type, the user token and, for a share,
 * what to share.
 */
public class JSBackBean {

    public String type;
    public String token;
    public Share share;

    public static class Share {
        public String title;
        public String content;
        public String imgUrl;
        public String url;
    }
}
