package com.lanrobex.office.word.util;

import android.util.Log;

/**
 * Debug logging of the Word layout; a message is only formatted when the tag's debug level is on.
 */
public final class DUtils {
	private static final String TAG = "WordLayout";

	private DUtils() {
	}

	private static boolean on() {
		return Log.isLoggable(TAG, Log.DEBUG);
	}

	/** Logs a method's message of the object, formatted with args when there are any. */
	public static void m(Object obj, String method, String format, Object... args) {
		if (on()) {
			Log.d(TAG, obj.getClass().getSimpleName() + "." + method + ": "
					+ (args.length == 0 ? format : String.format(format, args)));
		}
	}

	public static void m(Object obj, String message) {
		if (on()) {
			Log.d(TAG, obj.getClass().getSimpleName() + ": " + message);
		}
	}

	public static void e(String message) {
		if (on()) {
			Log.d(TAG, message);
		}
	}
}
