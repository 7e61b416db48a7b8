package com.lanrobex.sdk.view.excel.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Static holder of debug state; init must run before AppDebuggable is read, otherwise it stays
 * false.
 */
public class Debug {

	public static boolean	AppDebuggable;

	public static void init(Context context) {

		try {
			ApplicationInfo appinfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).applicationInfo;
			// AppDebuggable is set only when the package carries the debuggable flag; a failed
			// package lookup leaves it unchanged.
			if ((appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
				AppDebuggable = true;
				try {
					assert false;
				} catch (Throwable e) {
					// a failed assertion is ignored
				}
			}
		} catch (Exception e) {
			// package info unavailable: treated as not debuggable
		}
	}

	public static void printStackTrace() {
		try {
			// Throwing and catching a fresh exception prints the caller's current stack without
			// ending the call.
			throw new Exception();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void dumpBitmap(Bitmap bitmap, String prefix) {
		try {
			// The suffix has no dot, so the temp file name ends in "png" rather than ".png".
			File file = File.createTempFile(prefix, "png");
			FileOutputStream fos = new FileOutputStream(file);
			// Any failure while writing is printed and swallowed; the stream is closed either
			// way.
			try {
				bitmap.compress(CompressFormat.PNG, 100, fos);
			} finally {
				fos.close();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void dumpStream(InputStream input, String tag) {
	}
}
