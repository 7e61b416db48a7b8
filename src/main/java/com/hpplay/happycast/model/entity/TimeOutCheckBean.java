/*
 * Ties an id to a timeout value and the listener to notify when it passes.
 */
package com.hpplay.happycast.model.entity;

import com.hpplay.common.util.TimeOutCheckUtil;

public class TimeOutCheckBean {

    public String id;
    public long outTime;
    public TimeOutCheckUtil.OnTimeOutListener timeOutListener;

}
