/*
 * Holds the logged-in user's profile as plain mutable fields, each with a getter and a setter: id,
 * nickname, avatar address, kind, verified and VIP flags, and the VIP expiry time.
 */
package com.jaltalor.platform.user;

/**
 * The logged-in user's profile.
 */
public class UserProfile {
    private long id;
    private String nickname;
    private String avatarUrl;
    private String kind;
    private boolean verified;
    private boolean vip;
    /**
     * Both getVipExpireTime and getVipExpiredAt read this field and return the same value.
     */
    private long vipExpiredAt;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public String getKind() { return kind; }
    public void setKind(String kind) { this.kind = kind; }
    public boolean isVerified() { return verified; }
    public void setVerified(boolean verified) { this.verified = verified; }
    public boolean isVip() { return vip; }
    public void setVip(boolean vip) { this.vip = vip; }
    public void setVipExpiredAt(long vipExpiredAt) { this.vipExpiredAt = vipExpiredAt; }
    /** The VIP expiry time in ms, 0 when none. */
    public long getVipExpireTime() { return vipExpiredAt; }
    public long getVipExpiredAt() { return vipExpiredAt; }
}
