/*
 * Callback for album search results: success delivers the album list with its paging info, and
 * failure delivers the exception.
 */
package com.jaltalor.platform.sdk.impl;

import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyPage;

import java.util.List;

public interface SearchAlbumCallback {

    void onSearchAlbumSuccess(List<XmlyAlbum> xmlyAlbumList, XmlyPage xmlyPage);

    void onSearchAlbumFailure(Exception e);

}
