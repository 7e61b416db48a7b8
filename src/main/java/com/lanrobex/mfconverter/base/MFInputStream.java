package com.lanrobex.mfconverter.base;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;
import java.io.InputStream;

/**
 * A metafile stream: its header first, then one record after another.
 */
public abstract class MFInputStream extends InputStreamWrapper {

	public MFInputStream(InputStream in) {
		super(in);
	}

	public abstract Header readHeader() throws IOException;

	/** The next record, or null at the end of the stream. */
	public abstract Record readRecord() throws IOException;
}
