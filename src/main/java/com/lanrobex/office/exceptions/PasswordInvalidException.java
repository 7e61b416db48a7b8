package com.lanrobex.office.exceptions;

/**
 * Thrown when the password given does not open an encrypted document.
 */
public class PasswordInvalidException extends RuntimeException {

	public PasswordInvalidException() {
		super();
	}
}
