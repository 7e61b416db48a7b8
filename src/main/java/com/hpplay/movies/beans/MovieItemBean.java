/*
 * Flat row model for the movie lists, merging media, episode and trailer fields with row flags and
 * a collected flag that CollectHelper keeps in sync.
 */
package com.hpplay.movies.beans;

import android.text.TextUtils;

public class MovieItemBean {
    public String partnerName;
    public String name;
    public String partnerId;
    public String mediaId;
    public String episodeId;
    public String trailerId;
    public String title;
    public String episodeName;
    public String icon;
    public String verticalImg;
    public String aword;
    public String buyTips;
    public int num;
    public String playUrl;
    public int direction;
    public String qrCode;
    public int feeMode;
    public String episodeUpdateDescr;
    public int type;

    public boolean isSub = false;
    public boolean isFooter = false;

    public int isCollect;

    /**
     * Picks the most specific id. For example, if trailerId is "" and episodeId is "e1", the
     * result is "e1". An empty string counts as absent, so mediaId is the fallback and may itself
     * be null.
     */
    public String getId() {
        if (!TextUtils.isEmpty(trailerId)) {
            return trailerId;
        }
        if (!TextUtils.isEmpty(episodeId)) {
            return episodeId;
        }
        return mediaId;
    }
}
