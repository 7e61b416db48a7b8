package com.lanrobex.office.compound.exception;

/**
 * Thrown when a document is encrypted and cannot be opened with the password given (or without
 * one).
 */
public class EncryptedDocumentException extends IllegalStateException {

	public EncryptedDocumentException(String message) {
		super(message);
	}

	public EncryptedDocumentException(Throwable cause) {
		super(cause);
	}

	public EncryptedDocumentException(String message, Throwable cause) {
		super(message, cause);
	}
}
