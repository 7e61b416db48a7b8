package com.bytedance.sdk.commonsdk.biz.proguard.br;

import java.util.List;

/**
 * A folder built from the query loaders' items; it holds only {@link MediaInfo} items.
 */
public class MediaFolder extends AlbumFolder {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public MediaFolder(int id, String name, String coverPath, List<MediaInfo> mediaList) {
        super(id, name, coverPath, (List) mediaList);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<MediaInfo> getMediaList() {
        return (List) getMediaFiles();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setMediaList(List<MediaInfo> mediaList) {
        this.mediaList = (List) mediaList;
    }
}
