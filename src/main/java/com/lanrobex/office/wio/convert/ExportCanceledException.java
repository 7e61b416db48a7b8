package com.lanrobex.office.wio.convert;

/**
 * Saving was stopped before the file was written.
 */
public class ExportCanceledException extends Exception {

	private static final long serialVersionUID = 1L;

	public ExportCanceledException() {
		super("export canceled");
	}
}
