/*
 * Holds one process-wide license buffer; setLicense copies only the first buffer given, and later
 * calls leave the stored copy unchanged.
 */
package com.lanrobex.sdk;

public final class LicenseData {
	public static byte[] license = null;

	public static void setLicense(byte[] buffer) {
		setLicense(buffer, 0, buffer.length);
	}

	public static void setLicense(byte[] buffer, int offset, int len) {
		if (license == null) {
			license = new byte[len];
			System.arraycopy(buffer, offset, license, 0, len);
		}
	}
	
	public static boolean hasLicense() {
		return license != null;
	}
}
