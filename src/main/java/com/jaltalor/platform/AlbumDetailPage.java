package com.jaltalor.platform;

import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyPage;
import com.jaltalor.platform.sdk.XmlyTrack;

import java.util.List;

/**
 * 专辑详情的一页：要请求的页码与每页条数，以及该页声音的回调
 */
public abstract class AlbumDetailPage {
    private final int page;
    private final int pageSize;

    /**
     * @param page     页码，从1开始
     * @param pageSize 每页条数
     */
    public AlbumDetailPage(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * 成功回调
     *
     * @param album  专辑
     * @param tracks 本页声音
     * @param page   分页
     */
    public abstract void onAlbumDetailSuccess(XmlyAlbum album, List<XmlyTrack> tracks, XmlyPage page);

    /**
     * 失败回调
     */
    public abstract void onAlbumDetailFailure(Exception e);
}
