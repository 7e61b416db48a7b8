/* Stand-in for the JD ad SDK (not the vendor's code): activity lifecycle tracking, with its listener type. */
package com.jd.ad.sdk.fdt.utils;

public class ActLifecycle {
    public interface OnLifecycleChangeListener {
    }
}
