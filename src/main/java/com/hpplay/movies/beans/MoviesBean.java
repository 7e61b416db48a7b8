/*
 * Holds a media feed: an image type and a list of media. Each media item nests its episodes, its
 * partner, its trailers, a schedule entry and its monitor entries. The nested collections and
 * objects start as empty instances rather than null, so code can walk them without null checks
 * when the bean is built through its constructor.
 */
package com.hpplay.movies.beans;

import java.util.ArrayList;

public class MoviesBean {
    public String imgType;
    public ArrayList<Media> mediaList = new ArrayList<>();

    /**
     * One media item in the feed. isCollect holds the same collected flag that MovieItemBean
     * carries.
     */
    public static class Media {
        public String mediaId;
        public String name;
        public String aword;
        public String category;
        public String descr;
        public String horizontalImg;
        public String verticalImg;
        public String title;
        public int type;
        public String qrCode;
        public String partnerId;
        public String module;
        public String skipType;
        public String episodeUpdateDescr;

        public int isCollect;

        public ArrayList<Episode> episodeList = new ArrayList<>();
        public Partner partner = new Partner();
        public ArrayList<Trailer> trailerList = new ArrayList<>();
        /**
         * Reuses SubEpisodeBean.Movie, the type that holds episode id, release time, fee mode and
         * vod days.
         */
        public SubEpisodeBean.Movie movie = new SubEpisodeBean.Movie();
        public ArrayList<Monitor> monitorList = new ArrayList<>();

        /**
         * One episode of a media item, with its own images, play URL, duration string and schedule
         * entry.
         */
        public static class Episode {
            public String episodeId;
            public String name;
            public String aword;
            public int num;
            public String verticalImg;
            public String horizontalImg;
            public int direction;
            public String qrCode;
            public SubEpisodeBean.Movie movie = new SubEpisodeBean.Movie();
            public String duration;
            public String playUrl;
            public String mediaId;
        }

        /**
         * The content provider's display data, including the tips and buy-tips text.
         */
        public static class Partner {
            public String icon;
            public String id;
            public String name;
            public String tips;
            public String buyTips;
        }

        /**
         * A trailer clip. Its trailerId is the first id that MovieItemBean.getId prefers.
         */
        public static class Trailer {
            public String type;
            public String mediaId;
            public String qrCode;
            public String horizontalImg;
            public String verticalImg;
            public String name;
            public String duration;
            public String episodeId;
            public String trailerId;
            public String playUrl;
            public int direction;
        }

        /**
         * Pairs a time string with a list of URLs, and the list starts empty.
         */
        public static class Monitor {
            public String time;
            public ArrayList<String> urlList = new ArrayList<>();
        }

    }
}
