package com.lanrobex.mfconverter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanrobex.mfconverter.common.MetafileConverterUserDataInterface;

/**
 * Rendering options of a metafile decoded like a bitmap: the decode options give the pixel
 * configuration and the cancel request, the display gives the DPI.
 */
public class WMFDataImpl implements MetafileConverterUserDataInterface {

	private final BitmapFactory.Options options;
	private final float deviceDPI;

	public WMFDataImpl(BitmapFactory.Options options, float deviceDPI) {
		this.options = options;
		this.deviceDPI = deviceDPI;
	}

	@Override
	public Bitmap.Config getRGBConfig() {
		return options != null && options.inPreferredConfig != null ? options.inPreferredConfig
				: Bitmap.Config.ARGB_8888;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean isCanceled() {
		return options != null && options.mCancel;
	}

	@Override
	public float getDeviceDPI() {
		return deviceDPI > 0 ? deviceDPI : 160f;
	}
}
