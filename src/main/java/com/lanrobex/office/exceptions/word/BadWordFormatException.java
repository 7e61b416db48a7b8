package com.lanrobex.office.exceptions.word;

import com.lanrobex.office.exceptions.FileCorruptedException;

/**
 * Thrown when a Word binary document's structures do not fit together.
 */
public class BadWordFormatException extends FileCorruptedException {

	public BadWordFormatException() {
		super();
	}

	public BadWordFormatException(String message) {
		super(message);
	}
}
