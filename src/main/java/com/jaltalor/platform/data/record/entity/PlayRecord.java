/*
 * Holds one row of the play_record table, with one field for each column; PlayRecordDatabase fills
 * it on insert and query. rowId is the table's _id and is set only when a row is read back, never
 * by insert. The two flags are bytes: markUploaded sets uploadFlag from 0 to 1, and
 * queryNotUploaded selects rows still at 0.
 */
package com.jaltalor.platform.data.record.entity;

/**
 * 一条播放记录：听过的声音、听到的位置与听的总时长，以及是否已上传
 */
public class PlayRecord {
    /**
     * The row's _id. It stays 0 until the record is read from the table, and markUploaded updates
     * by this value.
     */
    private long rowId;
    /**
     * The key that queryRecent groups on; all rows sharing a trackId count as one track.
     */
    private String trackId;
    private String albumId;
    /**
     * The sort key of both queries: oldest first for upload and newest first for the recent list.
     */
    private long recordTime;
    /**
     * Written and read back as a byte like uploadFlag; a stored value outside the byte range loses
     * its high bits when read.
     */
    private byte deleteFlag;
    /**
     * 0 until markUploaded sets it to 1, both here and in the table.
     */
    private byte uploadFlag;
    private String title;
    /**
     * An int here, but size is a long; the table stores both as INTEGER.
     */
    private int duration;
    private long size;
    private String artist;
    private String url;
    private String imgUrl;
    private String albumTitle;
    private String radioId;
    private String radioName;
    private String programId;
    private int progress;
    private int playTimeTotal;

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public byte getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(byte deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public byte getUploadFlag() {
        return uploadFlag;
    }

    public void setUploadFlag(byte uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getRadioId() {
        return radioId;
    }

    public void setRadioId(String radioId) {
        this.radioId = radioId;
    }

    public String getRadioName() {
        return radioName;
    }

    public void setRadioName(String radioName) {
        this.radioName = radioName;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getPlayTimeTotal() {
        return playTimeTotal;
    }

    public void setPlayTimeTotal(int playTimeTotal) {
        this.playTimeTotal = playTimeTotal;
    }
}
