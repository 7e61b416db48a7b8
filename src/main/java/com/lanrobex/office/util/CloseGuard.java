package com.lanrobex.office.util;

import android.util.Log;

/**
 * Notes where a resource was opened and warns if it is found still open when it should have been
 * closed (for example when its owner is finalized).
 */
public final class CloseGuard {

	private static final String TAG = "CloseGuard";

	private Throwable openedAt;

	private CloseGuard() {
	}

	public static CloseGuard get() {
		return new CloseGuard();
	}

	/**
	 * Marks the resource open; closer names the method that must close it.
	 */
	public void open(String closer) {
		openedAt = new Throwable("Explicit termination method '" + closer + "' not called");
	}

	public void close() {
		openedAt = null;
	}

	public void warnIfOpen() {
		if (openedAt != null) {
			Log.w(TAG, "A resource was acquired and never released", openedAt);
		}
	}
}
