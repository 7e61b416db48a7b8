package com.lanrobex.office.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * The document engine's usage events. There is no analytics service behind it: events are
 * logged and nothing is sent.
 */
public final class Analytics {

	private static final String TAG = "OfficeAnalytics";

	public enum Category {
		Word, Excel, PowerPoint, PDF
	}

	public enum Event {
		Open, Close, Save, Print
	}

	private Analytics() {
	}

	public static void trackEvent(Context context, Category category, Event event, Map<String, String> params) {
		Log.d(TAG, category + "/" + event + (params != null ? " " + params : ""));
	}
}
