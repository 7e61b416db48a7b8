package com.bytedance.sdk.commonsdk.biz.proguard.selectable;

/**
 * How many more files may be selected; a negative count means the last pick went over the limit.
 */
public class MaxCountEvent {
    private final int maxCount;

    public MaxCountEvent(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
