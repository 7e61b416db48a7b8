/*
 * Marks the end of the records; it reads no bytes and draws nothing, so the IEOF marker is all it
 * adds.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.IEOF;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * The record that ends a WMF file.
 */
public class EOF extends EMFRecord implements IEOF {

	public EOF() {
		super(0);
	}

	/**
	 * No parameters follow, so the stream position is left where it is.
	 */
	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
	}

	@Override
	public void draw(PlaybackDevice device) {
	}
}
