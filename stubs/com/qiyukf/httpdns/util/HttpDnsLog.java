/* Stand-in for the NetEase Qiyu customer-service SDK's HTTPDNS part (not the vendor's code): the HTTPDNS logger. */
package com.qiyukf.httpdns.util;

import com.qiyukf.android.extension.log.Logger;

public class HttpDnsLog {
    public static final Logger logger = new Logger("HttpDns");
}
