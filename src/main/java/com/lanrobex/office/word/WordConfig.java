package com.lanrobex.office.word;

/**
 * Settings of the Word engine. The engine is built as a viewer: the controller's editing, undo and
 * save calls refuse while it is read-only.
 */
public final class WordConfig {

	private static volatile boolean sReadOnly = true;

	private WordConfig() {
	}

	public static boolean isReadOnly() {
		return sReadOnly;
	}
}
