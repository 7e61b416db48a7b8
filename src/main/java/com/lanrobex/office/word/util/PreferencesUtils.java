package com.lanrobex.office.word.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The Word engine's settings in the app's default preferences.
 */
public final class PreferencesUtils {

	public static final String KEY_TEXT_FILE_ENCODING = "text_file_encoding";

	private PreferencesUtils() {
	}

	/** The encoding plain text files are read and written in, UTF-8 unless set. */
	public static String getTextFileEncoding(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_TEXT_FILE_ENCODING, "UTF-8");
	}
}
