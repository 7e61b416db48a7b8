package com.bytedance.sdk.commonsdk.biz.proguard.event;

/**
 * A page-view event: the page, when it was shown or left, how long it was shown (-1 for the
 * start event), the page it was opened from, and whether it was returned to (backFlag 1).
 */
public class PageEvent implements Cloneable {
    public String page;
    public long timestamp;
    public long duration;
    public String referrer;
    public int backFlag;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
