/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): a phone storage volume that the client device redirection can share with the desktop. */
package com.aliyun.wuying.aspsdk.cpd;

public class AspDisk {
    private final String name;
    private final String path;
    private final boolean internal;

    public AspDisk(String name, String path, boolean internal) {
        this.name = name;
        this.path = path;
        this.internal = internal;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isInternal() {
        return internal;
    }
}
