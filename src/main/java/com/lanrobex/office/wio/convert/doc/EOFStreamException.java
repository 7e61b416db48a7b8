package com.lanrobex.office.wio.convert.doc;

import java.io.IOException;

/**
 * A read went past the end of a stream of a .doc file.
 */
public class EOFStreamException extends IOException {

	private static final long serialVersionUID = 1L;

	public EOFStreamException() {
		super("end of stream");
	}
}
