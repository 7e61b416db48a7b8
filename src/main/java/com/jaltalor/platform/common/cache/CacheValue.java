package com.jaltalor.platform.common.cache;

/**
 * An access token as the login returns it, with the time it was stored.
 */
public class CacheValue {
    private String accessToken;
    private String extraToken;
    private String scope;
    private String uid;
    private long expiresIn;
    private long updateTime;
    private long cacheDuration;

    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
    public String getExtraToken() { return extraToken; }
    public void setExtraToken(String extraToken) { this.extraToken = extraToken; }
    public String getScope() { return scope; }
    public void setScope(String scope) { this.scope = scope; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    /** Lifetime of the token in seconds. */
    public long getExpiresIn() { return expiresIn; }
    public void setExpiresIn(long expiresIn) { this.expiresIn = expiresIn; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
    public long getCacheDuration() { return cacheDuration; }
    public void setCacheDuration(long cacheDuration) { this.cacheDuration = cacheDuration; }

    /** Whether the token's lifetime, counted from its update time, has passed at {@code now} (ms). */
    public boolean isExpired(long now) {
        return expiresIn > 0 && now >= updateTime + expiresIn * 1000L;
    }
}
