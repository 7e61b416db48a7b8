/*
 * Copies asset files to disk and looks up app resources by name at runtime through
 * Resources.getIdentifier. getInstance builds one shared object from the application context. On
 * that first call only, it also sets the package name that every lookup uses to the caller's
 * package. Objects made directly with the constructor share that static package name, which keeps
 * its initial value until getInstance runs.
 */
package com.caldavel.happlylink.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MResource {
	private Resources mResources;
	private static MResource mResourcem;
	private static String PAGE_NAME = "com.happly.lebo";

	public MResource(Context context) {
		super();
		this.mResources = context.getResources();

	}

	public static synchronized MResource getInstance(Context context) {
		if (mResourcem == null) {
			mResourcem = new MResource(context.getApplicationContext());
			PAGE_NAME = context.getPackageName();
		}

		return mResourcem;
	}

	/*
	 * Copy an asset file to the given path
	 */
	public void copyFilesFassets(Context context, String oldPath, String newPath) {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = context.getAssets().open(oldPath);
			fos = new FileOutputStream(newPath);
			// Copies in 1024-byte chunks until read returns -1. A failure part-way leaves a
			// partial file at newPath and is only printed.
			byte[] buffer = new byte[1024];
			int byteCount = 0;
			while ((byteCount = is.read(buffer)) != -1) {
				fos.write(buffer, 0, byteCount);
			}
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed even after a failure, and either may be null if opening
			// failed.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}

	}

	public int getIdByResources(String IDName) {

		// getIdentifier returns 0 when no resource of that name and type exists in the package.
		return mResources.getIdentifier(IDName, "id", PAGE_NAME);
	}

	public int getLayoutByResources(String layoutName) {

		return mResources.getIdentifier(layoutName, "layout", PAGE_NAME);

	}

	public int getStyleByResources(String styleName) {

		return mResources.getIdentifier(styleName, "style", PAGE_NAME);

	}

	public String getStringByResources(String stringName) {

		// With an unknown name the id is 0 and getString throws Resources.NotFoundException. The
		// same holds for the drawable, color and dimen lookups below.
		return mResources.getString(mResources.getIdentifier(stringName,
				"string", PAGE_NAME));
	}

	public Drawable getDrawableByResources(String drawableName) {

		return mResources.getDrawable(mResources.getIdentifier(drawableName,
				"drawable", PAGE_NAME));
	}

	public int getColorByResources(String colorName) {

		return mResources.getColor(mResources.getIdentifier(colorName, "color",
				PAGE_NAME));
	}

	public int getDimensByResources(String dimenName) {

		// The float dimension is truncated toward zero, e.g. 12.75 pixels becomes 12.
		return (int) mResources.getDimension(mResources.getIdentifier(dimenName,
				"dimen", PAGE_NAME));
	}

	public int getRawByResources(String rawName) {
		return mResources.getIdentifier(rawName, "raw", PAGE_NAME);

	}

}
