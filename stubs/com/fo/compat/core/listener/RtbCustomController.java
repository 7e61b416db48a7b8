/* Stand-in for the RTB ad-log SDK (not the vendor's code): the device values the host chooses to give. */
package com.fo.compat.core.listener;

public interface RtbCustomController {
    String getAndroidId();

    String getImei();

    String getOaid();

    String getMac();

    String[] getLocation();

    int getOperator();

    String getAliBoot();

    String getAliUpdate();
}
