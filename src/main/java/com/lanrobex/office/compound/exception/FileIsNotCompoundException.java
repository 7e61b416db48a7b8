/*
 * An IOException subtype, built only from a message, that callers can catch separately.
 */
package com.lanrobex.office.compound.exception;

import java.io.IOException;

public class FileIsNotCompoundException extends IOException {

	public FileIsNotCompoundException(String message) {
		super(message);
	}
}
