/*
 * A single-method callback that receives an album together with its track list.
 */
package com.jaltalor.platform;

import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyTrack;

import java.util.List;

/**
 * 专辑详情回调：每次取得专辑详情时通知宿主
 */
public interface AlbumDetailCallback {
    void onAlbumDetail(XmlyAlbum album, List<XmlyTrack> tracks);
}
