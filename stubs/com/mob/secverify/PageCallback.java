/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): reports authorization page events by code. */
package com.mob.secverify;

public interface PageCallback {
    void pageCallback(int code, String message);
}
