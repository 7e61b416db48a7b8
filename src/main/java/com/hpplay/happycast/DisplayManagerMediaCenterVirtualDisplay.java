/*
 * Adapts the platform DisplayManager to the MediaCenterVirtualDisplay interface, creating virtual
 * displays that render into a given Surface.
 */
package com.hpplay.happycast;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.os.Handler;
import android.view.Surface;

public class DisplayManagerMediaCenterVirtualDisplay implements
		MediaCenterVirtualDisplay {

	DisplayManager dm;

	public DisplayManagerMediaCenterVirtualDisplay(Context context) {
		dm = (DisplayManager) context
				.getSystemService(Context.DISPLAY_SERVICE);
	}

	@Override
	public VirtualDisplay createVirtualDisplay(String name, int width,
			int height, int densityDpi, int flags, Surface surface,
			Handler handler) {
		// The platform method takes the surface before the flags and has no handler parameter, so
		// the arguments are reordered and the handler is not used.
		return dm.createVirtualDisplay(name, width, height, densityDpi,
				surface, flags);
	}

	@Override
	public void release() {

	}
}
