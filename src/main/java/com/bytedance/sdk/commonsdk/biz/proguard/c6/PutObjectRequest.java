package com.bytedance.sdk.commonsdk.biz.proguard.c6;

import com.bytedance.sdk.commonsdk.biz.proguard.x5.OSSProgressCallback;

/**
 * Upload of one file in a single put.
 */
public class PutObjectRequest extends OSSRequest<PutObjectRequest> {
    private ObjectMetadata metadata;
    private OSSProgressCallback<PutObjectRequest> progressCallback;

    public PutObjectRequest(String bucketName, String objectKey, String uploadFilePath) {
        super(bucketName, objectKey, uploadFilePath);
    }

    public ObjectMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(ObjectMetadata metadata) {
        this.metadata = metadata;
        setMetadataHeaders(metadata);
    }

    public OSSProgressCallback<PutObjectRequest> getProgressCallback() {
        return progressCallback;
    }

    public void setProgressCallback(OSSProgressCallback<PutObjectRequest> progressCallback) {
        this.progressCallback = progressCallback;
        setProgressListener(progressCallback);
    }
}
