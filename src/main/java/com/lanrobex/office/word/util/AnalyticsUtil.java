package com.lanrobex.office.word.util;

import android.util.Log;

/**
 * The Word view's user operations for usage statistics. As with the engine's Analytics, no
 * service is behind it: an operation is logged and nothing is sent.
 */
public final class AnalyticsUtil {
	private static final String TAG = "OfficeAnalytics";

	private AnalyticsUtil() {
	}

	public static void recordUserOperation(String operation) {
		Log.d(TAG, "Word/" + operation);
	}
}
