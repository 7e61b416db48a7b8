/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): an app may list the shareable disks itself instead of the system scan. */
package com.aliyun.wuying.aspsdk.cpd;

import java.util.List;

public interface IAspDiskProvider {
    List<AspDisk> getDisks();
}
