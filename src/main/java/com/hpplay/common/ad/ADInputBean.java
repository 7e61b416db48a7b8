/*
 * Describes one ad: expected MD5, download URL and validity times copied into its sidecar.
 */
package com.hpplay.common.ad;

public class ADInputBean {
    public String fileMd5;
    public String sourceUrl;
    public long startTime = 0;
    public long endTime = 0;
}
