/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): the desktop's redirection policy for local drives, USB devices, printers and cameras, as the engine hands it out. */
package com.aliyun.wuying.aspsdk.aspengine;

import java.io.Serializable;

public final class CommonDevicePolicy implements Serializable {
    public PolicyStatus localDriverPolicy;
    public PolicyStatus usbRedirectPolicy;
    public PolicyStatus printerRedirectPolicy;
    public PolicyStatus cameraRedirectPolicy;

    public CommonDevicePolicy(PolicyStatus localDriverPolicy, PolicyStatus usbRedirectPolicy,
                              PolicyStatus printerRedirectPolicy, PolicyStatus cameraRedirectPolicy) {
        this.localDriverPolicy = localDriverPolicy;
        this.usbRedirectPolicy = usbRedirectPolicy;
        this.printerRedirectPolicy = printerRedirectPolicy;
        this.cameraRedirectPolicy = cameraRedirectPolicy;
    }

    public PolicyStatus getLocalDriverPolicy() {
        return localDriverPolicy;
    }

    public PolicyStatus getUsbRedirectPolicy() {
        return usbRedirectPolicy;
    }

    public PolicyStatus getPrinterRedirectPolicy() {
        return printerRedirectPolicy;
    }

    public PolicyStatus getCameraRedirectPolicy() {
        return cameraRedirectPolicy;
    }
}
