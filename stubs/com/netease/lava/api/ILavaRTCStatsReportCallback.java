/* Stand-in for the NetEase NERTC SDK (not the vendor's code): receives the media engine's stats report and gives it the render figures. */
package com.netease.lava.api;

import com.netease.lava.api.model.RTCRenderFpsInfo;
import com.netease.lava.api.model.RTCStatsReportCommonInfo;

public interface ILavaRTCStatsReportCallback {
    RTCRenderFpsInfo[] getRenderFpsInfo();

    RTCStatsReportCommonInfo getCommonInfo();

    void onStatsReport(String statsReportJson);
}
