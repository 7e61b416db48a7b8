/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.api.model;

public class RTCAudioLevelInfo {
    private long userId;
    private int level, subStreamLevel;

    public long getUserId() { return userId; }
    public int getLevel() { return level; }
    public int getSubStreamLevel() { return subStreamLevel; }
}
