/*
 * Observer registry for ConnectListener objects, with a call that pushes connection state and
 * service info to them.
 */
package com.hpplay.happycast.interfaces;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface SubjectListener {
	public abstract void notifyObserver(boolean isConnect, LelinkServiceInfo info);

	public abstract void add(ConnectListener observer);

	public abstract void remove(ConnectListener observer);

}
