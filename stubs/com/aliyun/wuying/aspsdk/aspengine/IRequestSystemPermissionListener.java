/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): the listener of the desktop's requests for phone permissions (handed to the engine only). */
package com.aliyun.wuying.aspsdk.aspengine;

public interface IRequestSystemPermissionListener {
}
