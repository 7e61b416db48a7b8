/*
 * Speed-test section of the config response; the estimator reads point and only the first entry of
 * urls.
 */
package com.draletro.lpestimate.entity;

import java.util.List;

public class SpeedUrlEntity {
    /**
     * 业务类型
     */
    public int app_biz_type;

    /**
     * 用户 ID
     */
    public String userid;

    /**
     * 应用用户 ID
     */
    public String app_userid;

    /**
     * 测速点名称
     */
    public String point;


    public List<String> urls;
}
