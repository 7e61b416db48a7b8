/*
 * Offers static save and read helpers over one private SharedPreferences file, along with the key
 * constants callers use for it. Each call looks the file up again through the application context.
 * Each save commits at once, so the value is on disk when the method returns.
 */
package com.hpplay.happycast.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.hpplay.happycast.MyApplication;

public class Preferences {

	private static final String PREFERENCE_FILE_NAME = "HPPLAYTV";

	public static final String KEY_IS_CAST_USED = "KEY_IS_CAST_USED";
	public static final String KEY_IS_TELECTRL_USED = "KEY_IS_TELECTRL_USED";
	public static final String KEY_WIFI_SSID = "KEY_WIFI_SSID";
	public static final String KEY_SCAN_MUSIC_100KB = "KEY_SCAN_MUSIC_100KB";
	public static final String KEY_SCAN_MUSIC_60_SECOND = "KEY_SCAN_MUSIC_60_SECOND";
	public static final String KEY_LAST_MUSIC_PLAY = "KEY_LAST_MUSIC_PLAY";
	public static final String KEY_LAST_MUSIC_PLAY_MODE = "KEY_LAST_MUSIC_PLAY_MODE";
	public static final String KEY_LAST_MUSIC_PLAY_LIST_ID = "KEY_LAST_MUSIC_PLAY_LIST_ID";
	public static final String KEY_SEARCH_HISTORY_LIST = "KEY_SEARCH_HISTORY_LIST";

	/**
	 * commit writes synchronously, so a call on the main thread blocks it for the write; saving a
	 * string, boolean or int under an existing key replaces both the earlier value and its type.
	 */
	public static void save(String key, String data) {
		Editor editor = MyApplication.getContext()
				.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE)
				.edit();
		editor.putString(key, data);
		editor.commit();
	}

	public static void save(String key, boolean value) {
		Editor editor = MyApplication.getContext()
				.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE)
				.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static void save(String key, int value) {
		Editor editor = MyApplication.getContext()
				.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE)
				.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * Missing keys read as an empty string, so an unset value and a saved empty string look the
	 * same; a key saved as a boolean or int makes getString throw ClassCastException.
	 */
	public static String read(String key) {
		SharedPreferences sp = MyApplication.getContext()
				.getSharedPreferences(PREFERENCE_FILE_NAME,	Context.MODE_PRIVATE);
		String re = sp.getString(key, "");
		return re;
	}

	/**
	 * Missing keys read as 0, which cannot be told apart from a stored 0.
	 */
	public static int readInt(String key) {
		SharedPreferences sp = MyApplication.getContext()
				.getSharedPreferences(PREFERENCE_FILE_NAME,	Context.MODE_PRIVATE);
		int re = sp.getInt(key, 0);
		return re;
	}

	public static boolean readBoolean(String key, boolean defaultBoolean) {
		SharedPreferences sp = MyApplication.getContext()
				.getSharedPreferences(PREFERENCE_FILE_NAME,	Context.MODE_PRIVATE);
		boolean re = sp.getBoolean(key, defaultBoolean);
		return re;
	}

}
