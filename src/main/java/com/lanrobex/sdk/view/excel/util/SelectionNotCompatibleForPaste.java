package com.lanrobex.sdk.view.excel.util;

/**
 * Thrown when copied whole rows or columns are pasted into a selection that is not whole rows or
 * columns.
 */
public class SelectionNotCompatibleForPaste extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public SelectionNotCompatibleForPaste() {
		super("Selection not compatible for paste");
	}
}
