package com.lanrobex.build;

import android.util.Log;

/**
 * Logging of the document engine: every message goes to the Android log under one tag; debug and
 * info messages only while {@link #DEBUG} is on.
 */
public final class DebugConfig {

	public static final String TAG = "LanrobexOffice";

	public static boolean DEBUG = false;

	private DebugConfig() {
	}

	public static void d(String msg) {
		if (DEBUG) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void i(String msg) {
		if (DEBUG) {
			Log.i(TAG, String.valueOf(msg));
		}
	}

	public static void w(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void w(Throwable t) {
		Log.w(TAG, t);
	}

	public static void w(String msg, Throwable t) {
		Log.w(TAG, String.valueOf(msg), t);
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String msg, Throwable t) {
		Log.e(TAG, String.valueOf(msg), t);
	}
}
