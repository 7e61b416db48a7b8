/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): the engine tells the client device (CPD) status of a desktop through it. */
package com.aliyun.wuying.aspsdk.aspengine;

public interface CpdStatusCallback {
    int callback(int status);
}
