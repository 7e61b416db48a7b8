package com.bytedance.sdk.commonsdk.biz.proguard.br;

import java.io.Serializable;

/**
 * 相册中的一个图片或视频：路径、尺寸、类型、所在目录、拍摄时间与时长，
 * 以及压缩后的路径。
 */
public class MediaFile implements Serializable {
    private long id;
    private String path;
    private String uri;
    private int width;
    private int height;
    private String mimeType;
    private String type;
    private int bucketId;
    private String bucketName;
    private long dateTaken;
    private long duration;
    private String compressPath;
    private boolean useOriginal;

    /** 压缩后的路径 */
    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    /** 是否使用原图 */
    public void setUseOriginal(boolean useOriginal) {
        this.useOriginal = useOriginal;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getBucketId() {
        return bucketId;
    }

    public void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isUseOriginal() {
        return useOriginal;
    }

    /** 同一路径视为同一文件 */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaFile)) {
            return false;
        }
        String other = ((MediaFile) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
