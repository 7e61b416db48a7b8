/*
 * Pairs an id and an out time with the listener used by TimeOutCheckUtil.
 */
package com.hpplay.beans;

import com.hpplay.common.util.TimeOutCheckUtil;

public class TimeOutCheckBean {
    public long outTime;
    public String id;
    public TimeOutCheckUtil.OnTimeOutListener timeOutListener;
}
