/*
 * Public, mutable settings for detailed reporting: an on/off flag, a URL, a period, two
 * millisecond bounds, a uuid range and a uuid list, none of them checked here.
 */
package com.draletro.core.datacenter.entity;

import java.util.List;

public class QosReportConfig {
    public boolean detailReportEnable;
    public String detailReportUrl;
    public int period;
    public long startMs;
    public long endMs;
    public int uuidStart;
    public int uuidEnd;
    public List<Integer> uuidLists;

    public QosReportConfig() {
    }
}
