/*
 * Exposes the compile-time string constant APM_AID through the class's companion object.
 */
package com.hpplay.waterrabbit

class Channel {

    companion object {
        const val APM_AID = "YOUR_APM_AID"
    }

}
