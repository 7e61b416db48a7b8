package com.lanrobex.office.env;

import android.os.Build;

/**
 * Facts about the system the engine runs on.
 */
public final class SystemEnvironment {

	private SystemEnvironment() {
	}

	/**
	 * True when the system's API level is at least sdk.
	 */
	public static boolean requireSDK(int sdk) {
		return Build.VERSION.SDK_INT >= sdk;
	}
}
