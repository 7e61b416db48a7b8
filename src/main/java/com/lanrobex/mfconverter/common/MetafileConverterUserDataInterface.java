package com.lanrobex.mfconverter.common;

import android.graphics.Bitmap;

/**
 * What the caller of a metafile conversion supplies: the bitmap configuration, a cancel flag that
 * is polled while records are read, and the DPI of the target display.
 */
public interface MetafileConverterUserDataInterface {

	Bitmap.Config getRGBConfig();

	boolean isCanceled();

	float getDeviceDPI();
}
