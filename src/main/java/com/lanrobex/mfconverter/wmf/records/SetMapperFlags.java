package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Sets the font mapper flags; fonts are matched by name only.
 */
public class SetMapperFlags extends EMFRecord {

	private int mapperValues;

	public SetMapperFlags() {
		super(561);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		mapperValues = stream.readDWord();
	}

	@Override
	public void draw(PlaybackDevice device) {
		// font matching is by face name
	}

	@Override
	public String toString() {
		return super.toString() + " mapperValues=" + mapperValues;
	}
}
