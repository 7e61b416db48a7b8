/*
 * Exposes an album's id, title and cover address as read-only values.
 */
package com.jaltalor.platform.sdk;

/**
 * 专辑的基本信息：专辑id、标题与封面
 */
public interface AlbumCore {
    long getAlbumId();

    String getAlbumTitle();

    String getCoverUrl();
}
