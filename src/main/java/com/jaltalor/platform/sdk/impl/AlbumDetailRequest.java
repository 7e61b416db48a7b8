/*
 * Requests one page of an album's detail and tracks, then parses the album, the track list and the
 * page info. Results go first to the detail page and then to the host's registered callback, if
 * one is set. The page number and size are read from the page when the request is made. Failures
 * go only to the page.
 */
package com.jaltalor.platform.sdk.impl;

import com.jaltalor.platform.AlbumDetailCallback;
import com.jaltalor.platform.AlbumDetailPage;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyPage;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.XmlyTrack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑详情请求：专辑信息与一页声音，结果交给页面回调与宿主注册的详情回调
 */
public class AlbumDetailRequest {
    private final AlbumDetailPage detailPage;

    public AlbumDetailRequest(AlbumDetailPage detailPage) {
        this.detailPage = detailPage;
    }

    public XmlyRequest request(AlbumCore album) {
        return XmlyRequest.get("albums/detail", new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) throws JSONException {
                JSONObject albumJson = json.optJSONObject("album");
                // When the answer has no album object, a detail is built from the id, title and
                // cover of the album passed in, so the page still receives an album.
                XmlyAlbum detail = albumJson == null
                        ? new XmlyAlbum(album.getAlbumId(), album.getAlbumTitle(), album.getCoverUrl())
                        : XmlyAlbum.fromJson(albumJson);
                List<XmlyTrack> tracks = new ArrayList<>();
                JSONArray array = json.optJSONArray("tracks");
                for (int i = 0; array != null && i < array.length(); i++) {
                    tracks.add(XmlyTrack.fromJson(array.getJSONObject(i)));
                }
                JSONObject page = json.optJSONObject("page");
                detailPage.onAlbumDetailSuccess(detail, tracks, page == null ? null : XmlyPage.fromJson(page));
                // Read at response time, so a callback registered or cleared while the request
                // runs takes effect. It receives the detail and tracks but no page info.
                AlbumDetailCallback callback = AlbumDetailRegistry.getCallback();
                if (callback != null) {
                    callback.onAlbumDetail(detail, tracks);
                }
            }

            @Override
            public void onFailure(Exception e) {
                detailPage.onAlbumDetailFailure(e);
            }
        }, "album_id", album.getAlbumId(), "page", detailPage.getPage(), "count", detailPage.getPageSize());
    }
}
