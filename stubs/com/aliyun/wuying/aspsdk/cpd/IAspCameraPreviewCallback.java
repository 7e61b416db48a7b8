/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): a camera wrapper hands each preview frame to it. */
package com.aliyun.wuying.aspsdk.cpd;

public interface IAspCameraPreviewCallback {
    void onPreviewFrame(byte[] data, IAspCamera camera);
}
