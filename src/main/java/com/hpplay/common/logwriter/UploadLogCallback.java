package com.hpplay.common.logwriter;

public interface UploadLogCallback {
    /**
     * @param status 0: uploaded, other values: failed
     */
    void uploadStatus(int status);
}
