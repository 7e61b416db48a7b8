package com.hpplay.common.asyncmanager;

public interface AsyncUploadFileListener {
    void onRequestResult(AsyncUploadFileParameter parameter);
}
