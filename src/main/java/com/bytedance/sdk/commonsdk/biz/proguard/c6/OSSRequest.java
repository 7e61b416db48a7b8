package com.bytedance.sdk.commonsdk.biz.proguard.c6;

import com.bytedance.sdk.commonsdk.biz.proguard.x5.ProgressListener;

import java.util.Map;

/**
 * An upload request: target bucket and object key, the local file, its metadata, the server
 * callback parameters and a progress listener.
 */
public class OSSRequest<T extends OSSRequest<T>> {
    private final String bucketName;
    private final String objectKey;
    private final String uploadFilePath;
    private MetadataHeaders metadata;
    private Map<String, String> callbackParam;
    private ProgressListener<? super T> progressListener;

    public OSSRequest(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    /** server callback parameters (callbackUrl, callbackBody) */
    public void setCallbackParam(Map<String, String> callbackParam) {
        this.callbackParam = callbackParam;
    }

    public void setMetadataHeaders(MetadataHeaders metadata) {
        this.metadata = metadata;
    }

    public void setProgressListener(ProgressListener<? super T> progressListener) {
        this.progressListener = progressListener;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public MetadataHeaders getMetadataHeaders() {
        return metadata;
    }

    public Map<String, String> getCallbackParam() {
        return callbackParam;
    }

    public ProgressListener<? super T> getProgressListener() {
        return progressListener;
    }
}
