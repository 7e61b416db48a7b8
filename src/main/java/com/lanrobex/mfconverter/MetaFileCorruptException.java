/*
 * A checked exception whose message describes how a metafile is corrupt.
 */
package com.lanrobex.mfconverter;

public class MetaFileCorruptException extends Exception {

	private static final long serialVersionUID = 1L;

	public MetaFileCorruptException(String message) {
		super(message);
	}
}
