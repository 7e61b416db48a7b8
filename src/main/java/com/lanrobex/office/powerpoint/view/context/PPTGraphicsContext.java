package com.lanrobex.office.powerpoint.view.context;

import android.util.DisplayMetrics;

import com.lanrobex.office.powerpoint.PPTContext;

/**
 * A graphics context for drawing slides off screen (printing, thumbnails): the DPI is that of the
 * presentation's Android context's display.
 */
public class PPTGraphicsContext extends GraphicsContext {

	private final float screenDPI;

	public PPTGraphicsContext(PPTContext context) {
		this(context.getAndroidContext().getResources().getDisplayMetrics());
	}

	protected PPTGraphicsContext(DisplayMetrics metrics) {
		this.screenDPI = metrics.densityDpi;
	}

	@Override
	public float getScreenDPI() {
		return screenDPI;
	}
}
