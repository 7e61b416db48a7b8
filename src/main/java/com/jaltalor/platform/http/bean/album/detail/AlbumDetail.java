/*
 * Album detail parsed from the content server's JSON: the pay fields of its parent plus a cover
 * URL and whether the album is sold per track. fromJson reads every key with opt* calls, so a
 * missing key gives 0, false or an empty string instead of an exception, and a missing or
 * non-numeric price gives 0.
 */
package com.jaltalor.platform.http.bean.album.detail;

import com.jaltalor.platform.http.bean.pay.album.AlbumPayData;

import org.json.JSONObject;

/**
 * 专辑详情：付费信息之外，还有封面与是否按集购买
 */
public class AlbumDetail extends AlbumPayData {
    private final String coverUrl;
    private final boolean trackPay;

    public AlbumDetail(long albumId, String albumTitle, String coverUrl, boolean paid, boolean bought, boolean vipFree,
                       double price, boolean trackPay) {
        super(albumId, albumTitle, paid, bought, vipFree, price);
        this.coverUrl = coverUrl;
        this.trackPay = trackPay;
    }

    public static AlbumDetail fromJson(JSONObject json) {
        return new AlbumDetail(json.optLong("id"), json.optString("album_title"), json.optString("cover_url"),
                json.optBoolean("is_paid"), json.optBoolean("has_bought"), json.optBoolean("is_vip_free"),
                json.optDouble("price", 0), json.optBoolean("is_track_pay"));
    }

    public long getId() {
        // Same value as getAlbumId; both come from the JSON key "id".
        return getAlbumId();
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * @return true when the album is sold track by track, the price being a track's
     */
    public boolean isTrackPay() {
        return trackPay;
    }
}
