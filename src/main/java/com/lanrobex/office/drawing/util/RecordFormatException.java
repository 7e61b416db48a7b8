package com.lanrobex.office.drawing.util;

/**
 * A drawing record whose bytes do not fit its format.
 */
public class RecordFormatException extends RuntimeException {

	public RecordFormatException(String message) {
		super(message);
	}

	public RecordFormatException(String message, Throwable cause) {
		super(message, cause);
	}
}
