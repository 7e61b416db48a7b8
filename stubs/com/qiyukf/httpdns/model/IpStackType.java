/* Stand-in for the NetEase Qiyu customer-service SDK's HTTPDNS part (not the vendor's code): which address families are probed. */
package com.qiyukf.httpdns.model;

public enum IpStackType {
    IPV4, IPV6, IP_DUAL_STACK
}
