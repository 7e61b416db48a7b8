package com.lanrobex.office.OOXML;

/**
 * A part of an OOXML package that cannot be read or written as the schema wants it.
 */
public class OOXMLException extends Exception {

	private static final long serialVersionUID = 1L;

	public OOXMLException() {
		super();
	}

	public OOXMLException(String message) {
		super(message);
	}
}
