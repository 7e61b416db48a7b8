package com.lanrobex.office.powerpoint.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrobex.office.FileStorageProvider;

import java.io.File;

/**
 * Keeps the engine's internal files (e.g. built-in fonts) under the app's files folder and its
 * temporary files under the cache folder; the version of the internal files is kept in shared
 * preferences.
 */
public class AndroidFileStorageProvider implements FileStorageProvider {

	private static final String PREFS = "ppt_file_storage";
	private static final String KEY_VERSION = "internal_file_version";

	private final Context context;

	public AndroidFileStorageProvider(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	@Override
	public File getInternalFileDir() {
		return mkdirs(new File(context.getFilesDir(), "ppt"));
	}

	@Override
	public File getTempFileDir() {
		return mkdirs(new File(context.getCacheDir(), "ppt_temp"));
	}

	@Override
	public int getInternalFileVersionCode() {
		return prefs().getInt(KEY_VERSION, 0);
	}

	@Override
	public void setInternalFileVersionCode(int versionCode) throws Exception {
		if (!prefs().edit().putInt(KEY_VERSION, versionCode).commit()) {
			throw new IllegalStateException("version code not saved");
		}
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static File mkdirs(File dir) {
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
		return dir;
	}
}
