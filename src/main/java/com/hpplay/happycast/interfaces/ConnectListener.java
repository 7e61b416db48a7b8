/*
 * Callback reporting whether a connection to a Lelink service succeeded.
 */
package com.hpplay.happycast.interfaces;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface ConnectListener {
	public void onConnect(boolean isSuccess, LelinkServiceInfo info);

}
