package com.draletro.core.datareport.qualityReport;

import com.draletro.core.datacenter.entity.QualityReportConfigInfo;

/**
 * Holds the quality report config that the server gave (a default one until then).
 */
public class QualityReportManager {
    private static final QualityReportManager INSTANCE = new QualityReportManager();
    private volatile QualityReportConfigInfo configInfo = new QualityReportConfigInfo();

    public static QualityReportManager getInstance() {
        return INSTANCE;
    }

    public QualityReportConfigInfo getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(QualityReportConfigInfo configInfo) {
        if (configInfo != null) {
            this.configInfo = configInfo;
        }
    }
}
