package com.lanrobex.sdk.view.poi.hssf.record.crypto;

/**
 * The password that decrypts the next protected .xls workbook; hands on to the served POI.
 */
public final class Biff8EncryptionKey {

	private Biff8EncryptionKey() {
	}

	public static void setCurrentUserPassword(String password) {
		org.apache.poi.hssf.record.crypto.Biff8EncryptionKey.setCurrentUserPassword(password);
	}

	public static String getCurrentUserPassword() {
		return org.apache.poi.hssf.record.crypto.Biff8EncryptionKey.getCurrentUserPassword();
	}
}
