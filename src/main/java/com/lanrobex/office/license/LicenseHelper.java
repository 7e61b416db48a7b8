package com.lanrobex.office.license;

import android.content.Context;

import com.lanrobex.sdk.LicenseData;

/**
 * The document engine's licence state. The licence key that the app hands in through
 * {@link LicenseData} is checked by the engine vendor's scheme, which this build does not have:
 * no key validates, so the views run unlicensed (watermark shown, licensed-only features off).
 */
public final class LicenseHelper {

	public static final LicenseHelper INSTANCE = new LicenseHelper();

	private boolean keyPresent;

	private LicenseHelper() {
	}

	/** Reads the licence the app has set, for the view being created. */
	public void applyTo(Context context) {
		keyPresent = LicenseData.hasLicense();
	}

	/** Whether a key was handed in (it is still not valid). */
	public boolean hasKey() {
		return keyPresent;
	}

	/** Always false: the vendor's licence check is not available, so it never passes. */
	public boolean isValidateLicense() {
		return false;
	}

	/** The trademark line a licence asks for; 0 (none) without a valid licence. */
	public int getTradeMarkStyle() {
		return 0;
	}

	/** Licensed spreadsheet features (bit 0: long press); none without a valid licence. */
	public long getExcelFeature() {
		return 0L;
	}

	/** Licensed presentation features; none without a valid licence. */
	public long getPPTFeature() {
		return 0L;
	}
}
