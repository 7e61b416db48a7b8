package com.lanrobex.office.exceptions;

/**
 * Thrown when a document's format, or a part of it, is not one this engine reads.
 */
public class UnsupportedFileFormatException extends RuntimeException {

	public UnsupportedFileFormatException() {
		super();
	}

	public UnsupportedFileFormatException(String message) {
		super(message);
	}
}
