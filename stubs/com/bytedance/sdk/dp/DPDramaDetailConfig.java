/* Stand-in for the Pangrowth content SDK (not the vendor's code): the settings of the drama detail page. */
package com.bytedance.sdk.dp;

public class DPDramaDetailConfig {
    public final String mode;
    public int freeSet;
    public int lockSet;

    private DPDramaDetailConfig(String mode) {
        this.mode = mode;
    }

    public static DPDramaDetailConfig obtain(String mode) {
        return new DPDramaDetailConfig(mode);
    }

    public DPDramaDetailConfig freeSet(int freeSet) {
        this.freeSet = freeSet;
        return this;
    }

    public DPDramaDetailConfig lockSet(int lockSet) {
        this.lockSet = lockSet;
        return this;
    }
}
