/*
 * Event carrying three flags that its single constructor sets together: enterpriseAuth,
 * enterpriseCloudCastAuth and isLimit.
 */
package com.hpplay.event;

/**
 * 企业版投屏授权 Event
 */
public class EnterpriseAuthEvent {
    public boolean enterpriseAuth;

    public boolean enterpriseCloudCastAuth;

    public boolean isLimit;//投屏授权数是否限制

    public EnterpriseAuthEvent(boolean enterpriseAuth, boolean enterpriseCloudCastAuth, boolean isLimit) {
        this.enterpriseAuth = enterpriseAuth;
        this.enterpriseCloudCastAuth = enterpriseCloudCastAuth;
        this.isLimit = isLimit;
    }
}
