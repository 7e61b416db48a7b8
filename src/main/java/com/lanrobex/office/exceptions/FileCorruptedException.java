package com.lanrobex.office.exceptions;

import java.io.IOException;

/**
 * Thrown when a document's bytes contradict its format.
 */
public class FileCorruptedException extends IOException {

	public FileCorruptedException() {
		super();
	}

	public FileCorruptedException(String message) {
		super(message);
	}
}
