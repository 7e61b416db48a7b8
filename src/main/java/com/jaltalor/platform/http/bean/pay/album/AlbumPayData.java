/*
 * Immutable pay facts of one album. It is Serializable, so it can be passed where the player asks
 * for a Serializable extra alongside a playlist.
 */
package com.jaltalor.platform.http.bean.pay.album;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 专辑的付费信息：是否付费专辑、是否已购、VIP 是否免费、价格
 */
public class AlbumPayData implements Serializable {
    private final long albumId;
    private final String albumTitle;
    private final boolean paid;
    private final boolean bought;
    private final boolean vipFree;
    private final double price;

    public AlbumPayData(long albumId, String albumTitle, boolean paid, boolean bought, boolean vipFree, double price) {
        this.albumId = albumId;
        this.albumTitle = albumTitle;
        this.paid = paid;
        this.bought = bought;
        this.vipFree = vipFree;
        this.price = price;
    }

    public static AlbumPayData fromJson(JSONObject json) {
        // Missing keys fall back to 0, false or an empty string. The price has an explicit
        // fallback of 0, which optDouble also returns when the value is present but not a number.
        return new AlbumPayData(json.optLong("id"), json.optString("album_title"), json.optBoolean("is_paid"),
                json.optBoolean("has_bought"), json.optBoolean("is_vip_free"), json.optDouble("price", 0));
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public boolean isPaid() {
        return paid;
    }

    public boolean isBought() {
        return bought;
    }

    public boolean isVipFree() {
        return vipFree;
    }

    public double getPrice() {
        return price;
    }
}
