package com.lanrobex.mfconverter.emf;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.base.ReadableObject;
import com.lanrobex.mfconverter.base.Record;
import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

/**
 * A metafile record of a known type number: read from its parameter bytes, then played back.
 * The WMF records share this base.
 */
public abstract class EMFRecord implements Record, ReadableObject {

	private final int type;

	public EMFRecord(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	/**
	 * Reads the record's parameters; recordSize is the whole record's size in bytes, its header
	 * included.
	 */
	@Override
	public abstract void read(InputStreamWrapper stream, int recordSize) throws IOException;

	@Override
	public abstract void draw(PlaybackDevice device);

	@Override
	public String toString() {
		return getClass().getSimpleName() + " (" + type + ")";
	}
}
