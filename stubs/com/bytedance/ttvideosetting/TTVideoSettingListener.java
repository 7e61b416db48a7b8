/* Stand-in for the TTSDK settings listener (not the vendor's code): told when the settings change. */
package com.bytedance.ttvideosetting;

public interface TTVideoSettingListener {
    void oNotify(int message);
}
