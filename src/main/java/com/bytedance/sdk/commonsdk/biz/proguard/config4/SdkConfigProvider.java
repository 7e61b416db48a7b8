/*
 * Interface for resolving a given key, plus a deprecated enable switch.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.config4;

public interface SdkConfigProvider {

    String resolveKey(String originalKey);

    @Deprecated
    void setEnabled(boolean enabled);
}
