/*
 * Holds key codes that differ by device. Class loading selects the Delyca profile, and initDevice
 * can apply a profile again later.
 */
package com.lanrobex.sdk.view.excel.device;

import com.lanrobex.office.env.SystemEnvironment;

public class DeviceSpecifics {
	public static final int DEVICE_GENERIC = 0;
	public static final int DEVICE_DELYCA = 1;

	public static int KEYCODE_PAGE_DOWN = -1;
	public static int KEYCODE_PAGE_UP = -1;
	public static int KEYCODE_ZOOM = -1;

	// runs after the defaults above so the device values are kept
	static {
		int deviceType = DEVICE_DELYCA;
		initDevice(deviceType);
	}

	/**
	 * The page keys get 93 and 92 only when requireSDK(9) returns true; zoom stays -1 either way.
	 */
	private static void initDelycaDevice() {
		if (SystemEnvironment.requireSDK(9)) {
			KEYCODE_PAGE_DOWN = 93;
			KEYCODE_PAGE_UP = 92;
		} else {
			KEYCODE_PAGE_DOWN = -1;
			KEYCODE_PAGE_UP = -1;
		}
		KEYCODE_ZOOM = -1;
	}

	public static void initDevice(int deviceType) {
		if (deviceType == DEVICE_DELYCA) {
			initDelycaDevice();
		} else {
			initGenericDevice();
		}
	}

	/**
	 * Leaves the key codes unchanged.
	 */
	private static void initGenericDevice() {
		
	}
}
