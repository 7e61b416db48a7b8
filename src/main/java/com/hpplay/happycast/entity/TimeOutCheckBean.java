/*
 * Groups an id, a long outTime and a TimeOutCheckUtil.OnTimeOutListener as public fields, with no
 * logic.
 */
package com.hpplay.happycast.entity;

import com.hpplay.happycast.util.TimeOutCheckUtil;

public class TimeOutCheckBean {
    public String id;
    public long outTime;
    public TimeOutCheckUtil.OnTimeOutListener timeOutListener;
}
