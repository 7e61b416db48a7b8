package com.lanrobex.office.exceptions;

/**
 * Thrown when a document is encrypted with an algorithm or settings this engine does not read.
 */
public class UnsupportedCryptographyException extends RuntimeException {

	public UnsupportedCryptographyException() {
		super();
	}

	public UnsupportedCryptographyException(Throwable cause) {
		super(cause);
	}
}
