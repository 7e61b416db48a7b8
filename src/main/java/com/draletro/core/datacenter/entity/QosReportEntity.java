/*
 * Flat record of one quality sample, with public fields for network, stream, device and version
 * values. Every number defaults to 0 and every string to null until assigned, and nothing here
 * computes or checks them.
 */
package com.draletro.core.datacenter.entity;

public class QosReportEntity {
    public String publicIp;
    public int lossRate;
    public int rtt;
    public int aveLaggedTime;
    public int maxLaggedTime;
    public int laggedTotalTime;
    public int period;
    public String netType;
    public int bitrateLevel;
    public int countL0;
    public int countL1;
    public int countL2;
    public int countL3;
    public int RTFps;
    public int RTBitrateKbps;
    public String brand;
    public String model;
    public String codec;
    public int streamWidth;
    public int streamHeight;
    public int decodeLatency;
    public int lsVersion;
}
