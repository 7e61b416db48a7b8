/*
 * An IOException subtype, built only from a message, that callers can catch separately.
 */
package com.lanrobex.office.compound.exception;

import java.io.IOException;

public class FileExtensionErrorException extends IOException {

	public FileExtensionErrorException(String message) {
		super(message);
	}
}
