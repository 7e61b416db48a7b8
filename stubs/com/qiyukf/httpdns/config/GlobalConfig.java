/* Stand-in for the NetEase Qiyu customer-service SDK's HTTPDNS part (not the vendor's code): the HTTPDNS settings: addresses are probed over IPv4. */
package com.qiyukf.httpdns.config;

import com.qiyukf.httpdns.model.IpStackType;

public class GlobalConfig {
    private static final GlobalConfig INSTANCE = new GlobalConfig();
    private final IpStackType ipStackType = IpStackType.IPV4;

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    public IpStackType getIpStackType() {
        return ipStackType;
    }
}
