package com.lanrobex.office.OOXML;

/**
 * Names shared by all OOXML parts, as the stream writers take them.
 */
public final class OOXMLStrings {

	private OOXMLStrings() {
	}

	public static final byte[] XMLB_val = "val".getBytes();

	public static final byte[] VAL = XMLB_val;
}
