/*
 * Tracks one feedback file upload: its path, url, id, progress and failure flag.
 */
package com.hpplay.beans;

public class FeedbackUploadBean {
    public String filePath;
    public String url;
    public String fileId;
    public int uploadProgress;
    public boolean uploadFailed;

}
