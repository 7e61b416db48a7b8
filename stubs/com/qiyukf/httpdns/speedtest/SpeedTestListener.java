/* Stand-in for the NetEase Qiyu customer-service SDK's HTTPDNS part (not the vendor's code): told about finished speed tests. */
package com.qiyukf.httpdns.speedtest;

public interface SpeedTestListener {
}
