/* Stand-in for the Qumeng ad SDK (not the vendor's code): an ad request. */
package com.qumeng.advlib.core;

public interface IMultiAdRequest {
    void invokeADV(AdRequestParam param);
}
