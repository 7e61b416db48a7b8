package com.hpplay.movies.beans;

import com.hpplay.net.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class SubEpisodeBean extends BaseBean {

    public List<Data> data;

    /**
     * One playable episode. Its duration is an int here, while the episode and trailer duration in
     * MoviesBean is a String.
     */
    public static class Data {

        public String mediaId;
        public String episodeId;
        public String name;
        public String aword;
        public int num;
        public String verticalImg;
        public String horizontalImg;
        public int direction;
        public String qrCode;
        public String playUrl;
        public List<ClarityList> clarityList = new ArrayList<>();
        public PartnerData partnerData = new PartnerData();
        /**
         * Unlike the MoviesBean fields of this type, this one starts null.
         */
        public Movie movie;
        public int duration;
        public List<SpeedList> speedList;
        public List<RatioList> ratioList;
    }

    public static class ClarityList {
        public String code;
        public String name;
    }

    public static class PartnerData {
        public String mediaId;
        public String partnerId;
        public String partnerMediaId;
        public String copyrightMediaCode;
        public String copyrightMediaId;
        public String episodeId;
        public String partnerEpisodeId;
        public String copyrightEpisodeId;
        public String copyrightEpisodeCode;
    }

    /**
     * Episode schedule and pricing data, shared by the MoviesBean media and episode classes.
     */
    public static class Movie {
        public String episodeId;
        public String releaseTime;
        public int feeMode;
        public int vodDays;
    }

    public static class SpeedList {
        public String code;
        public String name;
    }

    public static class RatioList {
        public String code;
        public String name;
    }

}
