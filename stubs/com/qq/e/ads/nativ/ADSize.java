/* Stand-in for the Tencent GDT ad SDK (not the vendor's code): a requested ad size. */
package com.qq.e.ads.nativ;

public class ADSize {
    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
