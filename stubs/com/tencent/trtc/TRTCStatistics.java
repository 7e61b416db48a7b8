/* Stand-in for the Tencent TRTC SDK (not the vendor's code): the periodic call statistics, which the app does not read. */
package com.tencent.trtc;

public class TRTCStatistics {
    public int rtt;
    public int upLoss;
    public int downLoss;
}
